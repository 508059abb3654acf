/*
 * Gives testers a screen that shows device screen metrics, switches individual ad placements on or
 * off, and picks the ad type for the create-QR screen. Every choice is written straight to
 * BaseApplication.preferences. setupViews first sets each switch from the stored values and then
 * registers this activity as their listener. onCheckedChanged writes only when userInitiated is
 * true. The create type is stored as an index into a two-entry label list, chosen through a
 * single-choice MaterialDialog.
 */
package com.obralix.qrcode2023.ui.testing

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import app.binding.TestingActivityBinding
import app.qr.base.BaseBannerActivity
import app.qrcode2.show
import app.util.UiUtils
import com.obralix.qrcode2023.BaseApplication
import com.obralix.qrcode2023.ui.custom.TohSetting
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice

class TestingActivity : BaseBannerActivity(), TohSetting.CheckedChangeListener {
    private lateinit var binding: TestingActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TestingActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()
    }

    private fun getScreenSize(): String {
        val displayMetrics = resources.displayMetrics
        val height = displayMetrics.heightPixels.toFloat()
        val width = displayMetrics.widthPixels.toFloat()
        val density = displayMetrics.density
        // Dividing pixels by density gives dp; for example, 1080 px wide at density 3.0 gives
        // 360.0.
        return "Screen(dp): ${width / density}-${height / density}"
    }

    @SuppressLint("CheckResult")
    private fun setupViews() {
        binding.llFunction.show()
        // Screen size
        binding.tsScreenSize.setSubTitle(getScreenSize())
        // Density
        binding.tsDeviceDensity.setSubTitle(UiUtils.getDensityName())
        // Ads configs
        binding.tsScanResultAds.setChecked(BaseApplication.preferences.isEnableScanResultAds())
        binding.tsCreateAds.setChecked(BaseApplication.preferences.isEnableCreateQrCodeAds())
        binding.tsEmptyAds.setChecked(BaseApplication.preferences.isEnableEmptyAds())
        binding.tsExitDialogAds.setChecked(BaseApplication.preferences.isEnableExitDialogAds())
        // Listeners
        binding.tsScanResultAds.setCheckedChangeListener(this)
        binding.tsCreateAds.setCheckedChangeListener(this)
        binding.tsEmptyAds.setCheckedChangeListener(this)
        binding.tsExitDialogAds.setCheckedChangeListener(this)

        // Ads type
        val createQrType = BaseApplication.preferences.getCreateAdsType()
        // CreateQr type
        val listType = listOf("Native Ads (0)", "Banner (1)")
        // The stored type is used as an index into listType: 0 shows "Native Ads (0)", 1 shows
        // "Banner (1)".
        binding.tsCreateType.setSubTitle(listType[createQrType])
        binding.tsCreateType.setOnClickListener {
            val builder = MaterialDialog(this)
            // The selection callback saves the picked index and shows the picked label as the
            // subtitle. initialSelection reads the stored value again, so reopening the dialog
            // marks the latest choice.
            builder.listItemsSingleChoice(
                items = listType,
                selection = { _, which, data ->
                    BaseApplication.preferences.setCreateAdsType(which)
                    binding.tsCreateType.setSubTitle(data.toString())
                }, initialSelection = BaseApplication.preferences.getCreateAdsType()
            )
            builder.show()
        }

        // Back button
        binding.ivBack.setOnClickListener {
            finish()
        }

    }

    override fun onCheckedChanged(v: View, isChecked: Boolean, userInitiated: Boolean) {
        // Changes with userInitiated false are ignored; for user changes, the view id picks which
        // preference gets the new value.
        if (userInitiated) {
            when (v?.id) {
                binding.tsScanResultAds.id -> {
                    BaseApplication.preferences.setEnableScanResultAds(isChecked)
                }

                binding.tsCreateAds.id -> {
                    BaseApplication.preferences.setEnableCreateQrCodeAds(isChecked)
                }

                binding.tsEmptyAds.id -> {
                    BaseApplication.preferences.setEnableEmptyAds(isChecked)
                }

                binding.tsExitDialogAds.id -> {
                    BaseApplication.preferences.setEnableExitDialogAds(isChecked)
                }
            }
        }
    }

}
