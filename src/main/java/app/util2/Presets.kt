/*
 * Declares shared editor defaults in a companion object, read as Presets.frameStyle and so on
 * without implementing the interface. They cover no frame, an empty logo, black, white and tint
 * colors, and no text position.
 */
package app.util2

import app.elvirio.ColorItem
import app.elvirio.FrameSetting
import app.elvirio.LogoSetting
import app.elvirio.TextPositionSetting
import app.qrcode.editor.FrameType
import app.scan.EditImageQRViewModel
import com.obralix.qrcode.R
import com.obralix.qrcode2023.ui.custom.QREditImageView

interface Presets {

    companion object Defaults {
        val frameStyle = FrameSetting(true, FrameType.NONE, R.drawable.frame_type_0);
        val emptyStyle = LogoSetting(false, 0, "");
        val blackColor = ColorItem("#000000", false)
        val whiteColor = ColorItem("#ffffff", false)
        /**
         * Depends on frameStyle being declared above it, because companion properties initialize
         * in declaration order.
         */
        val frameColor = ColorItem(
            QREditImageView.textColorFor(frameStyle),
            false,
            0
        )
        val tintColor = ColorItem("#000000", false)
        val noneOption = TextPositionSetting("None", true, EditImageQRViewModel.Companion.TextPosition.NONE)
    }
}
