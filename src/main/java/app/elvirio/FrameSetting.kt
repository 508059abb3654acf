/*
 * A selectable frame option that pairs a frame type with its preview image resource and a
 * selection flag.
 */
package app.elvirio

import app.qrcode.editor.FrameType

data class FrameSetting(var isSelected: Boolean, val frameType: FrameType, val imageRes: Int) {
    var selected: Boolean
        get() = isSelected
        @JvmName("setSelected0") set(v) {
            isSelected = v
        }

    val type: FrameType get() = frameType

    val setting: FrameType get() = frameType
}
