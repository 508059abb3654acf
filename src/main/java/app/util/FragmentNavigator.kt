package app.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

object FragmentNavigator {

    /**
     * Remove all fragments grouped in back stack
     */
    fun popFragments(manager: FragmentManager, firstOnly: Boolean = true) {
        if (firstOnly) {
            if (manager.t0() > 0) {
                val first = manager.getBackStackEntryAt(0)
                manager.i1(first.id, 1)
            }
        } else {
            manager.k1(null, 1)
        }
    }

    fun replaceFragment(
        newFragment: Fragment,
        addToBackStack: Boolean,
        tag: String?,
        fragmentManager: FragmentManager,
        containerId: Int
    ) {
        val ft = fragmentManager.beginTransaction()
        ft.b(containerId, newFragment, tag)
        // Without adding to the back stack, the stack is first cleared through popFragments with
        // its default firstOnly = true.
        if (addToBackStack) {
            ft.g(tag)
        } else {
            popFragments(fragmentManager)
        }
        ft.h()
    }
}
