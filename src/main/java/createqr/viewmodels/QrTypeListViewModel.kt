/*
 * Builds the fixed list of QR-type menu entries, each pairing a drawable, a string resource and a
 * type key string. The list is rebuilt on every buildQrTypes call, stored in a private field and
 * returned. It ends with three placeholder entries of type fake.
 */
package createqr.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.obralix.qrcode.R
import app.qrcode.model.QRCodeMenu

class QrTypeListViewModel(private val app: Application) : AndroidViewModel(app) {
    /**
     * Null until buildQrTypes first runs, and each call replaces it with a new list.
     */
    private var qrTypes: ArrayList<QRCodeMenu>? = null

    /**
     * The returned list is the same instance held in qrTypes, so a caller's changes show in the
     * field until the next call. Order is fixed as written: 22 real types, then three
     * placeholders, 25 in all.
     */
    fun buildQrTypes(): ArrayList<QRCodeMenu> {
        qrTypes = arrayListOf()
        qrTypes!!.add(QRCodeMenu(R.drawable.ic_clipboard, R.string.lbl_clipboard, "QR_CLIPBOARD"))
        qrTypes!!.add(QRCodeMenu(R.drawable.ic_url, R.string.lbl_website, "QR_URL"))
        qrTypes!!.add(QRCodeMenu(R.drawable.ic_wifi, R.string.lbl_wifi, "QR_WIFI"))
        qrTypes!!.add(QRCodeMenu(R.drawable.ic_logo_fb, R.string.lbl_facebook, "QR_FACEBOOK"))
        qrTypes!!.add(QRCodeMenu(R.drawable.ic_logo_youtube, R.string.lbl_youtube, "QR_YOUTUBE"))
        qrTypes!!.add(QRCodeMenu(R.drawable.ic_logo_whatsapp, R.string.lbl_whatsapp, "QR_WHATSAPP"))
        qrTypes!!.add(QRCodeMenu(R.drawable.ic_text, R.string.lbl_text, "QR_TEXT"))
        qrTypes!!.add(QRCodeMenu(R.drawable.ic_contact, R.string.lbl_contact, "QR_CONTACT"))
        qrTypes!!.add(QRCodeMenu(R.drawable.ic_vcard, R.string.lbl_my_card, "QR_VCARD"))
        qrTypes!!.add(QRCodeMenu(R.drawable.ic_email, R.string.lbl_email, "QR_EMAIL"))
        qrTypes!!.add(QRCodeMenu(R.drawable.ic_sms, R.string.lbl_message, "QR_MESSAGE"))
        qrTypes!!.add(QRCodeMenu(R.drawable.ic_phone, R.string.lbl_phone, "QR_TELEPHONE"))
        qrTypes!!.add(QRCodeMenu(R.drawable.ic_logo_paypal, R.string.lbl_paypal, "QR_PAYPAL"))
        qrTypes!!.add(QRCodeMenu(R.drawable.ic_logo_instagram, R.string.lbl_instagram, "QR_INSTAGRAM"))
        qrTypes!!.add(QRCodeMenu(R.drawable.ic_logo_viber, R.string.lbl_viber, "QR_VIBER"))
        qrTypes!!.add(QRCodeMenu(R.drawable.ic_logo_twitter, R.string.lbl_twitter, "QR_TWITTER"))
        qrTypes!!.add(QRCodeMenu(R.drawable.ic_event, R.string.lbl_event, "QR_EVENT"))
        qrTypes!!.add(QRCodeMenu(R.drawable.ic_logo_spotify, R.string.lbl_spotify, "QR_SPOTIFY"))
        qrTypes!!.add(QRCodeMenu(R.drawable.ic_app, R.string.lbl_app, "QR_APP"))
        qrTypes!!.add(QRCodeMenu(R.drawable.ic_barcode, R.string.lbl_barcode_2d, "QR_BARCODE_2D_CODE"))
        qrTypes!!.add(QRCodeMenu(R.drawable.ic_location, R.string.lbl_location, "QR_LOCATION"))
        qrTypes!!.add(QRCodeMenu(R.drawable.ic_share, R.string.lbl_use_share_other_app, "QR_USE_SHARE_OTHER_APP"))
        // Placeholders come last, so the real entries keep indexes 0 to 21.
        qrTypes!!.add(placeholderType())
        qrTypes!!.add(placeholderType())
        qrTypes!!.add(placeholderType())
        return qrTypes!!
    }

    // Entry without icon or label, marked with the type "fake"
    private fun placeholderType(): QRCodeMenu {
        // Each call makes a separate object with the same values.
        return QRCodeMenu(-1, 0, "fake")
    }

}
