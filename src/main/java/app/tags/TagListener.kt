/*
 * Callbacks fired when a Tag is selected or removed.
 */
package app.tags

interface TagListener {
    fun onTagSelected(tag: Tag)
    fun onTagRemoved(tag: Tag)
}
