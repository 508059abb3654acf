/*
 * Keeps the list of QR type-name strings and the scanned-or-created source enum inside an
 * interface, reachable as QrTypes.typeNames and QrTypes.QrSource.
 */
package app.qr

interface QrTypes {
    companion object QrTypeList {
        /**
         * Backed by a mutable list but exposed as List, so callers get a read-only view.
         */
        val typeNames: List<String> = mutableListOf(
            "QR_CLIPBOARD",
            "QR_USE_SHARE_OTHER_APP",
            "QR_BARCODE_2D_CODE",
            "QR_EMAIL",
            "QR_TELEPHONE",
            "QR_CONTACT",
            "QR_MESSAGE",
            "QR_LOCATION",
            "QR_TEXT",
            "QR_VCARD",
            "QR_EVENT",
            "QR_URL",
            "QR_WIFI",
            "QR_PAYPAL",
            "QR_FACEBOOK",
            "QR_INSTAGRAM",
            "QR_SPOTIFY",
            "QR_TWITTER",
            "QR_VIBER",
            "QR_WHATSAPP",
            "QR_YOUTUBE",
            "QR_SEARCH_PRODUCT",
            "QR_ENCODE",
            "QR_CREATE",
            "QR_APP"
        )
    }

    /**
     * Each constant carries a fixed number, 1 or 2, independent of its ordinal.
     */
    enum class QrSource(val value: Int) {
        SCANNED(value = 1),
        CREATED(value = 2)
    }
}
