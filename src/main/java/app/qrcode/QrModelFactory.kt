/*
 * Maps a QR type key such as "QR_URL" to the fragment for one of three kinds of screen: creating a
 * code of that type, showing the details of a saved code, or showing a scan result. The two create
 * methods and the detail method first pick a fragment class. They then pass it to
 * BaseCreateFragment.newInstance or BaseCreateQRResultFragment.create together with the caller's
 * id. The scan method instead builds the fragment directly with its no-argument constructor. Keys
 * are matched exactly and case-sensitively, and in every method an unknown key falls back to a
 * text screen. The object holds no state, so its methods can be called in any order.
 */
package app.qrcode

import app.contact.CreateAppFragment
import app.contact.CreateBarcodeFragment
import app.contact.CreateContactFragment
import app.contact.CreateEmailFragment
import app.contact.CreateEventFragment
import app.contact.CreateFacebookFragment
import app.contact.CreateInstagramFragment
import app.contact.CreateMessengerFragment
import app.contact.CreatePaypalFragment
import app.contact.CreatePhoneFragment
import app.contact.CreateTwitterFragment
import app.contact.CreateUrlFragment
import app.contact.CreateVCardFragment
import app.contact.CreateViberFragment
import app.contact.CreateWhatsappFragment
import app.contact.CreateYoutubeFragment
import app.contact.LocationFragment
import app.contact.CreateSpotifyFragment as SpotifyFragment
import app.contact.CreateTextFragment as TextFragment
import app.contact.WifiFragment
import app.qr.base.BaseCreateFragment
import app.qr.base.BaseCreateQRResultFragment
import app.qr.base.BaseScanResultFragment
import app.qr.detail.AppResultFragment
import app.qr.detail.BarcodeResultFragment
import app.qr.detail.ClipboardResultFragment
import app.qr.detail.ContactResultFragment
import app.qr.detail.EmailResultFragment
import app.qr.detail.EventResultFragment
import app.qr.detail.FacebookDetailFragment
import app.qr.detail.InstagramDetailFragment
import app.qr.detail.LocationDetailFragment
import app.qr.detail.MessageDetailFragment
import app.qr.detail.PaypalDetailFragment
import app.qr.detail.ProductDetailFragment
import app.qr.detail.SpotifyDetail
import app.qr.detail.TelephoneDetailFragment
import app.qr.detail.TextDetail
import app.qr.detail.TwitterDetail
import app.qr.detail.UrlDetail
import app.qr.detail.VCardDetailFragment
import app.qr.detail.ViberDetail
import app.qr.detail.WhatsappDetail
import app.qr.detail.WifiDetail
import app.qr.detail.YoutubeDetail
import app.result.UrlResultFragment as AppScanResultFragment
import app.result.BarcodeResultFragment as BarcodeScanResultFragment
import app.result.ContactResultFragment as ContactScanResultFragment
import app.result.EmailResultFragment as EmailScanResultFragment
import app.result.EventResultFragment as EventScanResultFragment
import app.result.FacebookResultFragment
import app.result.InstagramResultFragment
import app.result.LocationResultFragment
import app.result.PaypalResultFragment
import app.result.PhoneResultFragment
import app.result.ProductResultFragment
import app.result.SmsResultFragment
import app.result.SpotifyResultFragment
import app.result.TextResultFragment
import app.result.TwitterResultFragment
import app.result.UrlResultFragment2
import app.result.VCardResultFragment
import app.result.ViberResultFragment
import app.result.WhatsappResultFragment
import app.result.WifiResultFragment
import app.result.YoutubeResultFragment
import app.util.QrActionHelper
import app.contact.CreateVCardFragment as VCardCreateFragment
import com.google.zxing.BarcodeFormat
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity

/**
 * Stateless singleton whose methods each hold their own copy of the key table, so a new key must
 * be added to every method that should handle it.
 */
object QrModelFactory {
    /**
     * The id defaults to -1 when omitted; this method gives that value no meaning of its own and
     * only passes it on.
     */
    fun createQrModel(type: String, id: Long = -1): BaseCreateFragment {
        // Declared without an initializer: each when branch assigns it exactly once, and because
        // the else branch is present the compiler sees it as definitely assigned.
        val clazz: Class<out BaseCreateFragment>

        // "QR_SEARCH_PRODUCT" and "QR_CLIPBOARD" have no case here, so they open the text creator,
        // as does a differently cased key such as "qr_url".
        when (type) {
            "QR_APP" -> clazz = CreateAppFragment::class.java
            "QR_URL" -> clazz = CreateUrlFragment::class.java
            "QR_TELEPHONE" -> clazz = CreatePhoneFragment::class.java
            "QR_FACEBOOK" -> clazz = CreateFacebookFragment::class.java
            "QR_CONTACT" -> clazz =CreateContactFragment::class.java
            "QR_MESSAGE" -> clazz = CreateMessengerFragment::class.java
            "QR_BARCODE_2D_CODE" -> clazz = CreateBarcodeFragment::class.java
            "QR_LOCATION" -> clazz = LocationFragment::class.java
            "QR_WHATSAPP" -> clazz = CreateWhatsappFragment::class.java
            "QR_SPOTIFY" -> clazz = SpotifyFragment::class.java
            "QR_TWITTER" -> clazz = CreateTwitterFragment::class.java
            "QR_TEXT" -> clazz = TextFragment::class.java
            "QR_WIFI" -> clazz = WifiFragment::class.java
            "QR_PAYPAL" -> clazz = CreatePaypalFragment::class.java
            "QR_INSTAGRAM" -> clazz = CreateInstagramFragment::class.java
            "QR_VIBER" -> clazz = CreateViberFragment::class.java
            "QR_YOUTUBE" -> clazz = CreateYoutubeFragment::class.java
            "QR_EMAIL" -> clazz = CreateEmailFragment::class.java
            "QR_EVENT" -> clazz = CreateEventFragment::class.java
            "QR_VCARD" -> clazz= CreateVCardFragment::class.java
            else -> clazz = TextFragment::class.java
        }

        // The original type string is passed on, not the matched one. For example, "QR_UNKNOWN"
        // selects the text fragment but still hands "QR_UNKNOWN" to newInstance.
        return BaseCreateFragment.newInstance(clazz, type,id)
    }

    /**
     * The entity is read only for its barcodeFormat in the "QR_BARCODE_2D_CODE" case. The id and
     * showFrom are passed on unchanged.
     */
    fun createQrItem(qrCodeEntity:QRCodeEntity, type: String, id: Long,showFrom:String): BaseCreateQRResultFragment {
        // Set once by the when below, as in createQrModel.
        val clazz: Class<out BaseCreateQRResultFragment>

        // This table covers two keys the create tables lack: "QR_SEARCH_PRODUCT" and
        // "QR_CLIPBOARD".
        when (type) {
            "QR_APP" -> clazz = AppResultFragment::class.java
            "QR_URL" -> clazz = UrlDetail::class.java
            "QR_TELEPHONE" -> clazz = TelephoneDetailFragment::class.java
            "QR_FACEBOOK" -> clazz = FacebookDetailFragment::class.java
            "QR_CONTACT" -> clazz = ContactResultFragment::class.java
            "QR_MESSAGE" -> clazz = MessageDetailFragment::class.java
            "QR_SEARCH_PRODUCT" -> clazz = ProductDetailFragment::class.java
            "QR_BARCODE_2D_CODE" -> clazz = if (QrActionHelper.isLinear1DFormat(qrCodeEntity.barcodeFormat))
                // When QrActionHelper.isLinear1DFormat accepts the stored format, a 2D-barcode
                // entry opens the same product screen as "QR_SEARCH_PRODUCT"; any other format
                // opens the generic barcode result screen.
                ProductDetailFragment::class.java
            else BarcodeResultFragment::class.java
            "QR_LOCATION" -> clazz = LocationDetailFragment::class.java
            "QR_WHATSAPP" -> clazz = WhatsappDetail::class.java
            "QR_SPOTIFY" -> clazz = SpotifyDetail::class.java
            "QR_TWITTER" -> clazz = TwitterDetail::class.java
            "QR_TEXT" -> clazz = TextDetail::class.java
            "QR_WIFI" -> clazz = WifiDetail::class.java
            "QR_PAYPAL" -> clazz = PaypalDetailFragment::class.java
            "QR_INSTAGRAM" -> clazz = InstagramDetailFragment::class.java
            "QR_VIBER" -> clazz = ViberDetail::class.java
            "QR_YOUTUBE" -> clazz = YoutubeDetail::class.java
            "QR_EMAIL" -> clazz = EmailResultFragment::class.java
            "QR_EVENT" -> clazz = EventResultFragment::class.java
            "QR_CLIPBOARD"-> clazz= ClipboardResultFragment::class.java
            "QR_VCARD"->clazz= VCardDetailFragment::class.java
            else -> clazz = TextDetail::class.java
        }

        // The type string is not passed to create, so the chosen class is the only thing that
        // tells the screen which kind of code it shows.
        return BaseCreateQRResultFragment.create(clazz, id,showFrom)
    }

    /** Like [createQrModel], but opens a different screen for vCards and has no default id. */
    fun createQrModelVariant(type: String, id: Long): BaseCreateFragment {
        // Unlike createQrModel, the id has no default, so every caller must supply one.
        val clazz: Class<out BaseCreateFragment>

        // VCardCreateFragment is an import alias of CreateVCardFragment. The "QR_VCARD" case
        // therefore resolves to the same class that createQrModel uses, and the two key tables
        // match entry for entry.
        when (type) {
            "QR_APP" -> clazz = CreateAppFragment::class.java
            "QR_URL" -> clazz = CreateUrlFragment::class.java
            "QR_TELEPHONE" -> clazz = CreatePhoneFragment::class.java
            "QR_FACEBOOK" -> clazz = CreateFacebookFragment::class.java
            "QR_CONTACT" -> clazz = CreateContactFragment::class.java
            "QR_MESSAGE" -> clazz = CreateMessengerFragment::class.java
            "QR_BARCODE_2D_CODE" -> clazz = CreateBarcodeFragment::class.java
            "QR_LOCATION" -> clazz = LocationFragment::class.java
            "QR_WHATSAPP" -> clazz = CreateWhatsappFragment::class.java
            "QR_SPOTIFY" -> clazz = SpotifyFragment::class.java
            "QR_TWITTER" -> clazz = CreateTwitterFragment::class.java
            "QR_TEXT" -> clazz = TextFragment::class.java
            "QR_WIFI" -> clazz = WifiFragment::class.java
            "QR_PAYPAL" -> clazz = CreatePaypalFragment::class.java
            "QR_INSTAGRAM" -> clazz = CreateInstagramFragment::class.java
            "QR_VIBER" -> clazz = CreateViberFragment::class.java
            "QR_YOUTUBE" -> clazz = CreateYoutubeFragment::class.java
            "QR_EMAIL" -> clazz = CreateEmailFragment::class.java
            "QR_EVENT" -> clazz = CreateEventFragment::class.java
            "QR_VCARD" -> clazz= VCardCreateFragment::class.java
            else -> clazz = TextFragment::class.java
        }

        // Passes the type and id through unchanged, exactly as createQrModel does.
        return BaseCreateFragment.newInstance(clazz, type,id)
    }

    /**
     * Both parameters may be null. Every fragment returned is built with its no-argument
     * constructor and gets no type, id or arguments from this method.
     */
    fun createQrEncoder(type: String?,barcodeType:BarcodeFormat?): BaseScanResultFragment {


        // A null type skips the table entirely and falls through to the text result.
        if (type != null) {
            // Every branch returns. "QR_APP" yields AppScanResultFragment, which is an alias of
            // app.result.UrlResultFragment and a different class from the UrlResultFragment2 used
            // for "QR_URL". In the 2D-barcode branch, a null barcodeType returns
            // BarcodeScanResultFragment through the elvis return before isLinear1DFormat is
            // called.
            when (type) {
                "QR_APP" -> return AppScanResultFragment()
                "QR_URL" -> return UrlResultFragment2()
                "QR_TELEPHONE" -> return PhoneResultFragment()
                "QR_FACEBOOK" -> return FacebookResultFragment()
                "QR_CONTACT" -> return ContactScanResultFragment()
                "QR_MESSAGE" -> return SmsResultFragment()
                "QR_SEARCH_PRODUCT"->return ProductResultFragment()
                "QR_BARCODE_2D_CODE" -> return if (QrActionHelper
                        .isLinear1DFormat(barcodeType ?: return BarcodeScanResultFragment())
                ) ProductResultFragment()
                else BarcodeScanResultFragment()

                "QR_LOCATION" -> return LocationResultFragment()
                "QR_WHATSAPP" -> return WhatsappResultFragment()
                "QR_SPOTIFY" -> return SpotifyResultFragment()
                "QR_TWITTER" -> return TwitterResultFragment()
                "QR_TEXT" -> return TextResultFragment()
                "QR_WIFI" -> return WifiResultFragment()
                "QR_PAYPAL" -> return PaypalResultFragment()
                "QR_INSTAGRAM" -> return InstagramResultFragment()
                "QR_VIBER" -> return ViberResultFragment()
                "QR_YOUTUBE" -> return YoutubeResultFragment()
                "QR_EMAIL" -> return EmailScanResultFragment()
                "QR_EVENT" -> return EventScanResultFragment()
                "QR_VCARD"->return VCardResultFragment()
                else -> return TextResultFragment()
            }
        }

        // Reached only when type is null, because the when above returns from each of its
        // branches, else included.
        return TextResultFragment()
    }
}
