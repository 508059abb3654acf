/*
 * Three tag sizes, each holding a private mode number from 1 to 3.
 */
package app.tags

enum class TagSize(private val mode: Int) {
    SMALL(1),
    MEDIUM(2),
    LARGE(3);

    companion object

}
