/*
 * Replaces the fragment in a container. When the new fragment is not added to the back stack,
 * every existing entry is popped first.
 */
package app.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

object FragmentNavigator {

    /**
     * Remove all fragments grouped in back stack
     */
    fun popFragments(manager: FragmentManager, firstOnly: Boolean = true) {
        // Popping inclusively to the first entry also removes every entry above it, so both
        // branches empty the stack.
        if (firstOnly) {
            if (manager.backStackEntryCount > 0) {
                val first = manager.getBackStackEntryAt(0)
                manager.popBackStack(first.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
        } else {
            manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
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
        ft.replace(containerId, newFragment, tag)
        if (addToBackStack) {
            ft.addToBackStack(tag)
        } else {
            // The pop is queued before this transaction commits, so it runs first.
            popFragments(fragmentManager)
        }
        ft.commit()
    }
}
