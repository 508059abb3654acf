/*
 * Describes an item by a text label and an integer priority.
 */
package listeners

interface Metadata {
    fun getLabel(): String

    fun getPriority(): Int
}
