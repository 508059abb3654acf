/*
 * A caption-position option holding a label, a selection flag and a position value; name and
 * selected read label and isSelected.
 */
package app.elvirio

import app.scan.EditImageQRViewModel

data class TextPositionSetting(
    val label: String,
    var isSelected: Boolean,
    val position: EditImageQRViewModel.Companion.TextPosition,
    val type: Int = 0
) {
    var selected: Boolean
        get() = isSelected
        @JvmName("setSelected0") set(v) {
            isSelected = v
        }

    val name: String get() = label
}
