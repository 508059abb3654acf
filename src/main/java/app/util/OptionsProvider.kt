/*
 * Builds the fixed option lists that the QR editor offers: frame types, colour palettes for frame,
 * QR, text and background, text or logo positions, and social logos. Every call creates a new
 * mutable list of new items, so a caller can flip the selected flags on its copy without changing
 * what later calls return. Each list begins with one or two entries that carry an extra trailing
 * int argument, which sets them apart from the plain entries that follow.
 */
package app.util

import app.elvirio.ColorItem
import app.elvirio.FrameSetting
import app.elvirio.LogoSetting
import app.elvirio.TextPositionSetting
import app.qrcode.editor.FrameType
import app.scan.EditImageQRViewModel
import com.obralix.qrcode.R

class OptionsProvider {

    /**
     * Returns six frames, and only NONE is pre-selected. NONE and TYPE_0 share the same preview
     * drawable, so a preview image alone cannot tell these two apart.
     */
    fun getFrameTypes(): List<FrameSetting> {
        val listFrame = mutableListOf<FrameSetting>()

        listFrame.add(FrameSetting(true, FrameType.NONE, R.drawable.frame_type_0))
        listFrame.add(FrameSetting(false, FrameType.TYPE_0, R.drawable.frame_type_0))
        listFrame.add(FrameSetting(false, FrameType.TYPE_1, R.drawable.frame_type_1))
        listFrame.add(FrameSetting(false, FrameType.TYPE_2, R.drawable.frame_type_2))
        listFrame.add(FrameSetting(false, FrameType.TYPE_3, R.drawable.frame_type_3))
        listFrame.add(FrameSetting(false, FrameType.TYPE_4, R.drawable.frame_type_4))

        return listFrame
    }

    /**
     * Returns nine items. The first two carry the extra int 0 and then 1 and pass no hex value.
     * The remaining seven are fixed hex colours, and none of the nine starts selected.
     */
    fun getFrameColors(): List<ColorItem> {
        val listColor = mutableListOf<ColorItem>()

        listColor.add(ColorItem("", false, 0))
        listColor.add(ColorItem("", false, 1))
        listColor.add(ColorItem("#303030", false))
        listColor.add(ColorItem("#17A095", false))
        listColor.add(ColorItem("#3176E0", false))
        listColor.add(ColorItem("#E84545", false))
        listColor.add(ColorItem("#9A9A9A", false))
        listColor.add(ColorItem("#F58634", false))
        listColor.add(ColorItem("#6A1B9A", false))

        return listColor
    }

    /**
     * Returns five positions, and "None" is the only one pre-selected. It is also the only entry
     * passed the extra int 1. The display labels are hard-coded English strings, not resources.
     */
    fun getLogoPositions(): List<TextPositionSetting> {
        val listPosition = mutableListOf<TextPositionSetting>()
        listPosition.add(TextPositionSetting("None", true, EditImageQRViewModel.Companion.TextPosition.NONE, 1))
        listPosition.add(TextPositionSetting("Top", false, EditImageQRViewModel.Companion.TextPosition.TOP))
        listPosition.add(TextPositionSetting("Left", false, EditImageQRViewModel.Companion.TextPosition.LEFT))
        listPosition.add(TextPositionSetting("Right", false, EditImageQRViewModel.Companion.TextPosition.RIGHT))
        listPosition.add(TextPositionSetting("Bottom", false, EditImageQRViewModel.Companion.TextPosition.BOTTOM))
        return listPosition
    }

    /**
     * Returns ten logos. The first and last entries use drawable id 0 and carry the extra ints 2
     * and 3, and the last one is keyed "select_image". The eight entries between them pair a
     * bundled drawable with a lowercase key, and none starts selected.
     */
    fun getSocialLogos(): List<LogoSetting> {
        val listLogos = mutableListOf<LogoSetting>()

        listLogos.add(LogoSetting(false, 0, "", 2))
        listLogos.add(LogoSetting(false, R.drawable.ic_logo_fb, "facebook"))
        listLogos.add(LogoSetting(false, R.drawable.ic_logo_instagram, "instagram"))
        listLogos.add(LogoSetting(false, R.drawable.ic_logo_whatsapp, "whatsapp"))
        listLogos.add(LogoSetting(false, R.drawable.ic_logo_twitter, "twitter"))
        listLogos.add(LogoSetting(false, R.drawable.ic_logo_youtube, "youtube"))
        listLogos.add(LogoSetting(false, R.drawable.ic_logo_viber, "viber"))
        listLogos.add(LogoSetting(false, R.drawable.ic_logo_spotify, "spotify"))
        listLogos.add(LogoSetting(false, R.drawable.ic_logo_paypal, "paypal"))
        listLogos.add(LogoSetting(false, 0, "select_image", 3))

        return listLogos
    }

    /**
     * Same shape as the frame palette, except the first entry also carries the hex black "#000000"
     * alongside its extra 0.
     */
    fun getQrColors(): List<ColorItem> {
        val listColor = mutableListOf<ColorItem>()

        listColor.add(ColorItem("#000000", false, 0))
        listColor.add(ColorItem("", false, 1))
        listColor.add(ColorItem("#17A095", false))
        listColor.add(ColorItem("#3176E0", false))
        listColor.add(ColorItem("#E84545", false))
        listColor.add(ColorItem("#9A9A9A", false))
        listColor.add(ColorItem("#F58634", false))
        listColor.add(ColorItem("#6A1B9A", false))
        listColor.add(ColorItem("#0F3D3E", false))

        return listColor
    }

    /**
     * The declared return type is MutableList, unlike the other getters. Callers therefore receive
     * a type they can add to or remove from without a cast.
     */
    fun getTextColors(): MutableList<ColorItem> {
        val listColor = mutableListOf<ColorItem>()

        listColor.add(ColorItem("#000000", false  , 0))
        listColor.add(ColorItem("", false  , 1))
        listColor.add(ColorItem("#F44236", false))
        listColor.add(ColorItem("#EA1E63", false))
        listColor.add(ColorItem("#9C28B1", false))
        listColor.add(ColorItem("#673BB7", false))
        listColor.add(ColorItem("#3F51B5", false))
        listColor.add(ColorItem("#2196F3", false))
        listColor.add(ColorItem("#03A9F5", false))

        return listColor
    }

    /**
     * The first entry pairs white "#FFFFFF" with the extra 0, and the second entry again has only
     * the extra 1.
     */
    fun getBackgroundColors(): List<ColorItem> {
        val listColor = mutableListOf<ColorItem>()

        listColor.add(ColorItem("#FFFFFF", false, 0))
        listColor.add(ColorItem("", false, 1))
        listColor.add(ColorItem("#8388AE", false))
        listColor.add(ColorItem("#FBBEB9", false))
        listColor.add(ColorItem("#FADDD5", false))
        listColor.add(ColorItem("#ECE8BB", false))
        listColor.add(ColorItem("#C2F4C3", false))
        listColor.add(ColorItem("#BAD9DC", false))
        listColor.add(ColorItem("#CEB4FD", false))

        return listColor
    }

}
