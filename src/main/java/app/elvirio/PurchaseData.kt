package app.elvirio

/** Stored purchase state: token, when it was saved, and 1 when purchased (0 otherwise). */
data class PurchaseData(val purchaseToken: String, val time: Long, val state: Int)
