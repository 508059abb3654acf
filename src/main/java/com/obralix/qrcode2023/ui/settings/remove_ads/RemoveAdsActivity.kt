/*
 * Shows the screen for the one-time purchase that removes ads, switching between a buy panel and a
 * success panel based on purchase state. In onStart the activity registers a purchase callback
 * under a fixed tag, and in onStop it removes it, so updates reach these views only between those
 * two calls. The callback's onStart shows the loading spinner. Its onComplete hides the spinner,
 * reads the purchase state and product details from PremiumAccountManager, picks which panel is
 * visible and sets the price label. Both callback methods make their view changes inside
 * runOnUiThread.
 */
package com.obralix.qrcode2023.ui.settings.remove_ads

import android.os.Bundle
import androidx.core.view.isInvisible
import config.AppConfig
import app.billing.PremiumAccountManager
import app.billing.PurchaseCallback
import app.binding.RemoveAdsBinding
import app.qr.base.BaseBannerActivity
import app.util.setOnClickAction
import com.obralix.qrcode.R

class RemoveAdsActivity : BaseBannerActivity() {
    companion object

    private lateinit var binding: RemoveAdsBinding

    private fun setupClickListeners() {
        binding.buyLayout.ivClose.setOnClickAction {
            finish()
        }
        binding.buyLayout.btnPurchase.setOnClickAction {
            // The purchase result does not come back here; it arrives through the callback
            // registered in onStart.
            PremiumAccountManager.launchPurchaseFlow(this)
        }
        binding.successLayout.btnOk.setOnClickAction {
            finish()
        }
        binding.successLayout.btnClearPurchase.setOnClickAction {
            // This button only shows in test-lab builds (see updateLabels); it consumes the
            // purchase, then closes the screen.
            PremiumAccountManager.consumePurchase()
            finish()
        }
    }

    /**
     * Sets the description text and shows the consume button only in test builds
     **/
    private fun updateLabels() {
        binding.buyLayout.tvDes.text =
            getString(R.string.lbl_des_remove_ads_1) + " " + getString(R.string.lbl_des_remove_ads_2)
        // isInvisible hides the view but keeps its layout space, unlike GONE.
        binding.successLayout.btnClearPurchase.isInvisible = !AppConfig.isTestLabVersion
    }

    /**
     * Toggles the loading state of the purchase views
     **/
    private fun updateViews(isLoading: Boolean) {
        // Loading views
        binding.buyLayout.pbPurchaseLoading.isInvisible = !isLoading
        // While loading, the status text, purchase button and llRemove are hidden. onComplete
        // later sets the status text and button again, based on whether product details exist.
        binding.buyLayout.tvPurchaseStatus.isInvisible = isLoading
        binding.buyLayout.btnPurchase.isInvisible = isLoading
        binding.buyLayout.llRemove.isInvisible = isLoading
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RemoveAdsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        updateLabels()
        setupClickListeners()
    }

    override fun onStart() {
        super.onStart()
        // The tag names this registration, and onStop removes it by the same string, so the two
        // must match.
        PremiumAccountManager.addCallback(tag = "RemoveAdsActivity.kt", callback = object : PurchaseCallback {
            override fun onStart() {
                runOnUiThread {
                    updateViews(isLoading = true)
                }
            }

            override fun onComplete() {
                runOnUiThread {
                    updateViews(isLoading = false)
                    // Check if purchased
                    val purchased = PremiumAccountManager.isPurchased()
                    val price =
                        "${PremiumAccountManager.productDetails?.oneTimePurchaseOfferDetails?.formattedPrice}/${getString(R.string.lbl_one_time_purchase)}"
                    // Update views
                    binding.buyLayout.root.isInvisible = purchased
                    binding.successLayout.root.isInvisible = !purchased
                    binding.buyLayout.btnPurchase.text = price
                    // Without product details, the status text shows and the purchase button stays
                    // hidden; with details, the status is hidden and the button shows the price.
                    binding.buyLayout.tvPurchaseStatus.isInvisible = PremiumAccountManager.productDetails != null
                    binding.buyLayout.btnPurchase.isInvisible = PremiumAccountManager.productDetails == null
                }
            }
        })
    }

    override fun onStop() {
        super.onStop()
        PremiumAccountManager.removeCallback("RemoveAdsActivity.kt")
    }
}
