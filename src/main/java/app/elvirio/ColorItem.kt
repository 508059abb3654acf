package app.elvirio

/**
 * A colour option: [value] is the hex string ("" for the none/pick entries); [type] picks the
 * row (0 none/auto chip, 1 custom-colour picker chip, 2 swatch).
 */
data class ColorItem(var value: String, var isSelected: Boolean, var type: Int = 2) {
    var selected: Boolean
        get() = isSelected
        @JvmName("setSelected0") set(v) {
            isSelected = v
        }

    val hexColor: String get() = value

    val color: String get() = value

    val colorCode: String? get() = value

    val id: Int get() = type
}
