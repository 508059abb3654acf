package com.obralix.qrcode2023.ui.settings.remove_ads

import android.os.Bundle
import androidx.core.view.isInvisible
import app.AppConfig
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
        binding.buyLayout.btnClose.setOnClickAction(isDelayClick = true) {
            finish()
        }
        binding.buyLayout.btnBuy.setOnClickAction {
            PremiumAccountManager.launchPurchaseFlow(this)
        }
        binding.successLayout.btnDone.setOnClickAction {
            finish()
        }
        // Visible only in test builds, as set in updateLabels.
        binding.successLayout.btnConsumePurchase.setOnClickAction {
            PremiumAccountManager.consumePurchase()
            finish()
        }
    }

    /**
     * Sets the description text and shows the consume button only in test builds
     **/
    private fun updateLabels() {
        binding.buyLayout.tvDescription.text =
            getString(R.string.lbl_des_remove_ads_1) + " " + getString(R.string.lbl_des_remove_ads_2)
        binding.successLayout.btnConsumePurchase.isInvisible = !AppConfig.isTestLabVersion
    }

    /**
     * Toggles the loading state of the purchase views
     **/
    private fun updateViews(isLoading: Boolean) {
        // Loading views
        binding.buyLayout.loadingView.isInvisible = !isLoading
        binding.buyLayout.unavailableView.isInvisible = isLoading
        binding.buyLayout.btnBuy.isInvisible = isLoading
        binding.buyLayout.purchaseInfoView.isInvisible = isLoading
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
        // Registered in onStart and removed in onStop under the same key, so updates reach this
        // screen only while it is visible. Keep this key equal to the one in onStop.
        PremiumAccountManager.addCallback(key = "RemoveAdsActivity.kt", callback = object : PurchaseCallback() {
            override fun onQueryPurchasesStarted() {
                // Views are only touched inside runOnUiThread, whatever thread the callback runs
                // on.
                runOnUiThread {
                    updateViews(isLoading = true)
                }
            }

            override fun onQueryPurchasesResult() {
                runOnUiThread {
                    updateViews(isLoading = false)
                    // Check if purchased
                    val purchased = PremiumAccountManager.isPurchased()
                    // With no product details the buy button is hidden below, so this text is not
                    // shown.
                    val price =
                        "${PremiumAccountManager.getProductDetails()?.oneTimePurchaseOfferDetails?.formattedPrice}/${getString(R.string.lbl_one_time_purchase)}"
                    // Update views
                    binding.buyLayout.root.isInvisible = purchased
                    binding.successLayout.root.isInvisible = !purchased
                    binding.buyLayout.btnBuy.text = price
                    // These two override what updateViews(false) just set. Exactly one of the
                    // unavailable view and the buy button shows, depending on whether product
                    // details loaded.
                    binding.buyLayout.unavailableView.isInvisible = PremiumAccountManager.getProductDetails() != null
                    binding.buyLayout.btnBuy.isInvisible = PremiumAccountManager.getProductDetails() == null
                }
            }
        })
    }

    override fun onStop() {
        super.onStop()
        PremiumAccountManager.removeCallback("RemoveAdsActivity.kt")
    }
}
