package app.tags

/**
 * Three tag themes, each holding a private mode number from 1 to 3.
 */
enum class TagTheme(private val mode: Int) {
    DARK(1),
    LIGHT(2),
    GRAY(3);

    companion object

}
