/*
 * Picks the CreationExtras for a view model: an explicit producer wins, then the owner's default
 * extras, then an empty set.
 */
package com.obralix.qrcode2023.ui.main

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    /**
     * The owner lazy is read only when no producer is given. An owner without default factory
     * support falls through to Empty.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
    ?: CreationExtras.Empty
}
