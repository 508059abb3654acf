package app.billing

interface PurchaseCallback {
    // Called when a billing operation starts
    fun onStart()

    // Called when a billing operation has finished or the purchase state changed
    fun onComplete()
}
