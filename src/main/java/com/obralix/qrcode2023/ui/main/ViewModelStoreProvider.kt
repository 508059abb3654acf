/*
 * Returns the lazily resolved owner's view model store, resolving the owner first if it has not
 * been resolved yet.
 */
package com.obralix.qrcode2023.ui.main

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val ownerLazy: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerLazy.value.viewModelStore
}
