package app.elvirio

/** A QR type in the history/favourites filter; [checked] types are shown. Stored with Gson. */
data class SortItem(var key: String = "", var checked: Boolean = true) {
    val type: String get() = key

    var isChecked: Boolean
        get() = checked
        @JvmName("setIsChecked") set(v) {
            checked = v
        }
}
