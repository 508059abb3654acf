/*
 * Keeps one billing client and tracks whether the single in-app product has been bought, turning
 * store results into start and complete notifications for registered screens. initialize must run
 * first: it creates the main-thread scope and the client that every other method reads, then
 * connects. A successful connection queries owned purchases and the product's details. Purchases
 * from the startup query and from the purchase flow's listener both pass through handlePurchase,
 * which acknowledges new ones, stores the token in preferences and sets pendingPurchase, the only
 * input to isPurchased. Callbacks are held by tag and get onComplete whenever that shared state
 * may have changed.
 */
package app.billing

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryPurchasesAsync
import com.obralix.qrcode2023.BaseApplication
import app.ads.AdManager
import ads.AdsManager
import config.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

object PremiumAccountManager {
    private val isDebug = AppConfig.DEBUG

    /**
     * Set in initialize; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var billingClient: BillingClient
    /**
     * Null until the details query returns OK with at least one entry, and reset to null on
     * disconnect; launchPurchaseFlow does nothing while it is null.
     */
    var productDetails: ProductDetails? = null
    /**
     * Holds the purchase last accepted in the PURCHASED state; isPurchased is true exactly when
     * this is non-null.
     */
    private var pendingPurchase: Purchase? = null
    /**
     * Keyed by tag, so registering again under the same tag replaces the earlier callback; every
     * notification iterates its values.
     */
    private val callbacks = hashMapOf<String, PurchaseCallback>()

    private lateinit var applicationScope: CoroutineScope
    /**
     * Becomes true once the product query answers or the connection fails, and is never reset, so
     * later registrations get an immediate onComplete.
     */
    private var productLoaded: Boolean = false

    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, purchases -> onPurchasesUpdated(billingResult, purchases) }

    fun initialize(context: Context) {
        // MainScope uses the main dispatcher, so the coroutine bodies below update shared fields
        // and invoke callbacks on the main thread, with only the store calls moved to IO.
        applicationScope = MainScope()
        // The listener routes results of launchBillingFlow to onPurchasesUpdated.
        billingClient =
            BillingClient.newBuilder(context).setListener(purchasesUpdatedListener).enablePendingPurchases().build()
        connectBillingClient()
    }

    fun addCallback(tag: String, callback: PurchaseCallback) {
        // A screen registering after loading finished would otherwise never hear the first
        // onComplete; it is called before the callback is stored.
        if (productLoaded) {
            callback.onComplete()
        }
        callbacks[tag] = callback
    }

    fun removeCallback(tag: String) {
        callbacks.remove(tag)
    }

    fun isPurchased(): Boolean {
        return pendingPurchase != null
    }

    fun launchPurchaseFlow(activity: Activity) {
        // With no product details (not loaded, query failed or disconnected) the call returns
        // silently and no onStart is sent.
        val details = productDetails ?: return

        // The matching onComplete comes from onPurchasesUpdated, whether the flow succeeds, is
        // cancelled or fails.
        callbacks.values.forEach { it.onStart() }

        val productDetailsParamsList =
            listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build())
        val billingFlowParams =
            BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build()
        billingClient.launchBillingFlow(activity, billingFlowParams)
    }

    fun consumePurchase() {
        // Does nothing unless a purchase is held; once consumed, the item can be bought again.
        pendingPurchase?.purchaseToken?.let { purchaseToken ->
            val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build()
            applicationScope.launch {
                val result = withContext(Dispatchers.IO) { billingClient.consumePurchase(consumeParams) }
                // Only an OK result clears pendingPurchase; the preference reset and onComplete
                // below run on either outcome.
                if (result.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    pendingPurchase = null
                }
                Timber.d("Hủy thành công Product Remove Ads, mua thêm item mới nếu thích.")
                BaseApplication.managerPreferences.savePurchaseData("")
                callbacks.values.forEach { it.onComplete() }
            }
        }
    }

    /**
     * Requests one INAPP product; the answer arrives asynchronously in onProductDetailsResponse.
     */
    fun fetchProductDetails() {
        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder().setProductList(
                listOf(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("com.obralix.qrcode.remove_ads")
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()
                )
            ).build()

        billingClient.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, productDetailsList ->
            onProductDetailsResponse(billingResult, productDetailsList)
        }
    }

    fun connectBillingClient() {
        Timber.d("Bắt đầu kết nối Billing API (khởi tạo app hoặc có lại mạng)")
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // On success, owned purchases are loaded without a start signal and product
                // details are requested alongside.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Timber.d("Kết nối với Billing API thành công.")
                    fetchPurchases(false)
                    fetchProductDetails()
                } else {
                    Timber.d("Không kết nối được với Billing API. productDetails sẽ null.")
                    // The state is known (no store): screens that register later are told at once.
                    productLoaded = true
                    callbacks.values.forEach { it.onComplete() }
                }
            }

            override fun onBillingServiceDisconnected() {
                Timber.d("Try to restart the connection on the next request to Google Play by calling the startConnection() method.")
                // Clearing details blocks launchPurchaseFlow until a new connection fetches them
                // again; pendingPurchase and productLoaded are kept.
                productDetails = null
            }
        })
    }

    /**
     * showLoadingDialog decides whether onStart is sent first and whether an empty result sends
     * onComplete; found purchases lead to onComplete through handlePurchase either way.
     */
    fun fetchPurchases(showLoadingDialog: Boolean) {
        applicationScope.launch {
            if (showLoadingDialog) {
                callbacks.values.forEach { it.onStart() }
            }

            val purchaseResult = withContext(Dispatchers.IO) {
                val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP)
                billingClient.queryPurchasesAsync(params.build())
            }
            // An error and an empty list are treated alike: the saved token is cleared, while
            // pendingPurchase is left unchanged.
            if (purchaseResult.billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchaseResult.purchasesList.isNotEmpty()) {
                purchaseResult.purchasesList.forEach { purchase -> handlePurchase(purchase) }
            } else {
                Timber.d("Không thấy item Purchase nào cả")
                BaseApplication.managerPreferences.savePurchaseData("")
                delay(500)
                if (showLoadingDialog) {
                    callbacks.values.forEach { it.onComplete() }
                }
            }
        }
    }

    //Callback khi query mua hàng
    private fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            Timber.d("Lấy thông tin Product Remove Ads thành công")
            // Only the first entry is kept; an OK answer with an empty list still leaves
            // productDetails null.
            productDetails = productDetailsList.firstOrNull()
        } else {
            Timber.d("Lấy thông tin Product Remove Ads thất bại")
            productDetails = null
        }

        // Set on both outcomes, so later registrations learn loading has finished even when the
        // query failed.
        productLoaded = true
        callbacks.values.forEach { it.onComplete() }
    }

    private fun handlePurchase(purchase: Purchase) {
        // PENDING and UNSPECIFIED purchases fall to the else branch, which clears premium state.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            // A fresh purchase from the flow arrives unacknowledged and takes this path; premium
            // is granted only after the store answers OK.
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken)

                applicationScope.launch {
                    val response = withContext(Dispatchers.IO) {
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams.build())
                    }
                    if (response.responseCode == BillingClient.BillingResponseCode.OK) {
                        Timber.d("Đã verify item Purchase thành công")
                        BaseApplication.managerPreferences.savePurchaseData(purchase.purchaseToken)
                        pendingPurchase = purchase
                    } else {
                        Timber.d("Verify item Purchase thất bại")
                        BaseApplication.managerPreferences.savePurchaseData("")
                        pendingPurchase = null
                    }
                    updatePremiumStatus()
                    callbacks.values.forEach { it.onComplete() }
                }
            } else {
                Timber.d("Đã thấy 1 Purchase trước đó")
                // An already acknowledged purchase, such as one restored at startup, is accepted
                // at once without a network call.
                pendingPurchase = purchase
                BaseApplication.managerPreferences.savePurchaseData(purchase.purchaseToken)
                updatePremiumStatus()
                callbacks.values.forEach { it.onComplete() }
            }
        } else {
            Timber.d("Item Purchase chưa thanh toán thành công hoặc đã bị hủy")
            pendingPurchase = null
            BaseApplication.managerPreferences.savePurchaseData("")
            // isPurchased is false here because pendingPurchase was just cleared.
            AdsManager.getInstance().setAdsRemoved(isPurchased())
            callbacks.values.forEach { it.onComplete() }
        }
    }

    private fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // purchases may be null even with OK; that case falls through to the generic error branch.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            Timber.d("Mua thành công Product Ads Remove.")
            purchases.forEach {
                handlePurchase(it)
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Handle an error caused by a user cancelling the purchase flow.
            Timber.d("Handle an error caused by a user cancelling the purchase flow.")
            // Cancel and other errors only send onComplete so screens can end the loading started
            // in launchPurchaseFlow; premium state is untouched.
            callbacks.values.forEach { it.onComplete() }
        } else {
            // Handle any other error codes.
            Timber.d("Handle any other error codes.")
            callbacks.values.forEach { it.onComplete() }
        }
    }

    private fun updatePremiumStatus() {
        // Does nothing when no purchase is held; callers invoke it right after setting
        // pendingPurchase.
        if (isPurchased()) {
            AdsManager.getInstance().setAdsRemoved(isPurchased())
            AdManager.getInstance().reset()
        }
    }
}
