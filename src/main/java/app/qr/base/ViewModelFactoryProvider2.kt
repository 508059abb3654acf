/*
 * Returns the host activity's default ViewModelProvider.Factory at call time, and requireActivity
 * throws if the fragment is not attached.
 */
package app.qr.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider2(
    private val fragment: Fragment,
) : kotlin.jvm.functions.Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
