package app.elvirio

/**
 * A logo option: a built-in drawable ([resId], saved by [name]) or a picked image ([logoPath],
 * also set as [imageUri]). [type]: 0 built-in icon, 2 none, 3 pick from the gallery.
 */
data class LogoSetting(var isSelected: Boolean, val resId: Int, var name: String, val type: Int = 0) {
    var logoPath: String? = null

    var selected: Boolean
        get() = isSelected
        @JvmName("setSelected0") set(v) {
            isSelected = v
        }

    var imageUri: String?
        get() = logoPath
        set(v) {
            logoPath = v
        }

    var iconName: String
        get() = name
        set(v) {
            name = v
        }

    val path: String? get() = logoPath
}
