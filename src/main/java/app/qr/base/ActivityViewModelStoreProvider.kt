/*
 * Returns the host activity's ViewModelStore on each call, and requireActivity throws when the
 * fragment is not attached.
 */
package app.qr.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(
    private val fragment: Fragment,
) : kotlin.jvm.functions.Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
