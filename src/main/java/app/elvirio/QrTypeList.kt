package app.elvirio

/** Gson model of assets/qrcodetype.json. */
data class QrTypeList(val items: List<Item> = emptyList()) {
    data class Item(val type: String = "", val value: String = "")
}
