/*
 * Stores a SavedStateRegistryOwner on a view under the saved-state library's view-tree tag.
 */
package app.savedstate

import android.view.View
import androidx.savedstate.R
import androidx.savedstate.SavedStateRegistryOwner

fun View.setViewTreeOwner(owner: SavedStateRegistryOwner) {
    this.setTag(R.id.view_tree_saved_state_registry_owner, owner)
}
