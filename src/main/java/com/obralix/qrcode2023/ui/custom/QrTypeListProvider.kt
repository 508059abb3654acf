/*
 * Builds the fixed menu of QR code types as a singleton object that is itself a function, so
 * callers get the list by writing QrTypeListProvider(). Each call creates a new ArrayList, so a
 * caller that changes its copy does not affect other callers. Each entry passes a drawable, a
 * label string resource and an upper-case key string to QRCodeMenu.
 */
package com.obralix.qrcode2023.ui.custom

import app.qrcode.model.QRCodeMenu
import com.obralix.qrcode.R

internal object QrTypeListProvider: () -> ArrayList<QRCodeMenu> {
    /**
     * Twenty-one entries are added, and list order is the order of these lines, so moving a line
     * moves that type in any list built from the result. The keys are plain literals, so code
     * matching on them must use the same spelling, such as "QR_BARCODE_2D_CODE".
     */
    override operator fun invoke(): ArrayList<QRCodeMenu> {
        val list = ArrayList<QRCodeMenu>()
        list.add(QRCodeMenu(R.drawable.ic_clipboard, R.string.lbl_clipboard, "QR_CLIPBOARD"))
        list.add(QRCodeMenu(R.drawable.ic_url, R.string.lbl_website, "QR_URL"))
        list.add(QRCodeMenu(R.drawable.ic_wifi, R.string.lbl_wifi, "QR_WIFI"))
        list.add(QRCodeMenu(R.drawable.ic_logo_fb, R.string.lbl_facebook, "QR_FACEBOOK"))
        list.add(QRCodeMenu(R.drawable.ic_logo_youtube, R.string.lbl_youtube, "QR_YOUTUBE"))
        list.add(QRCodeMenu(R.drawable.ic_logo_whatsapp, R.string.lbl_whatsapp, "QR_WHATSAPP"))
        list.add(QRCodeMenu(R.drawable.ic_text, R.string.lbl_text, "QR_TEXT"))
        list.add(QRCodeMenu(R.drawable.ic_contact, R.string.lbl_contact, "QR_CONTACT"))
        list.add(QRCodeMenu(R.drawable.ic_phone, R.string.lbl_phone, "QR_TELEPHONE"))
        list.add(QRCodeMenu(R.drawable.ic_email, R.string.lbl_email, "QR_EMAIL"))
        list.add(QRCodeMenu(R.drawable.ic_sms, R.string.lbl_message, "QR_MESSAGE"))
        list.add(QRCodeMenu(R.drawable.ic_vcard, R.string.lbl_my_card, "QR_VCARD"))
        list.add(QRCodeMenu(R.drawable.ic_logo_paypal, R.string.lbl_paypal, "QR_PAYPAL"))
        list.add(QRCodeMenu(R.drawable.ic_logo_instagram, R.string.lbl_instagram, "QR_INSTAGRAM"))
        list.add(QRCodeMenu(R.drawable.ic_logo_viber, R.string.lbl_viber, "QR_VIBER"))
        list.add(QRCodeMenu(R.drawable.ic_logo_twitter, R.string.lbl_twitter, "QR_TWITTER"))
        list.add(QRCodeMenu(R.drawable.ic_event, R.string.lbl_event, "QR_EVENT"))
        list.add(QRCodeMenu(R.drawable.ic_logo_spotify, R.string.lbl_spotify, "QR_SPOTIFY"))
        list.add(QRCodeMenu(R.drawable.ic_barcode, R.string.lbl_barcode_2d, "QR_BARCODE_2D_CODE"))
        list.add(QRCodeMenu(R.drawable.ic_location, R.string.lbl_location, "QR_LOCATION"))
        list.add(QRCodeMenu(R.drawable.ic_share, R.string.lbl_use_share_other_app, "QR_USE_SHARE_OTHER_APP"))

        return list
    }
}
