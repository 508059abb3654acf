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
import app.dialogs.base.c_2
import k2.b_2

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
        // Pixels divided by density give dp. For example, 1080 px at density 2.75 is about 392.7
        // dp.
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
        binding.tsScanResultAds.isChecked = BaseApplication.getAdsConfig().isScanResultAdsEnabled()
        binding.tsCreateAds.isChecked = BaseApplication.getAdsConfig().isCreateAdsEnabled()
        binding.tsEmptyAds.isChecked = BaseApplication.getAdsConfig().isEmptyAdsEnabled()
        binding.tsExitDialogAds.isChecked = BaseApplication.getAdsConfig().isExitDialogAdsEnabled()
        // Listeners
        binding.tsScanResultAds.setCheckedChangeListener(this)
        binding.tsCreateAds.setCheckedChangeListener(this)
        binding.tsEmptyAds.setCheckedChangeListener(this)
        binding.tsExitDialogAds.setCheckedChangeListener(this)

        // Ads type
        val createQrType = BaseApplication.getAdsConfig().getCreateQrAdsType()
        // CreateQr type
        val listType = listOf("Native Ads (0)", "Banner (1)")
        // The stored type indexes listType, so it must be 0 or 1 or this throws
        // IndexOutOfBoundsException.
        binding.tsCreateType.setSubTitle(listType[createQrType])
        binding.tsCreateType.setOnClickListener {
            // The dialog preselects the current type and shows the chosen label as the subtitle.
            val builder = c_2(this)
            b_2.b(
                builder,
                listData = listType,
                actionListener = { _, which, data ->
                    BaseApplication.getAdsConfig().setCreateQrAdsType(which)
                    binding.tsCreateType.setSubTitle(data.toString())
                }, initSelected = BaseApplication.getAdsConfig().getCreateQrAdsType()
            )
            builder.show()
        }

        // Back button
        binding.ivBack.setOnClickListener {
            finish()
        }

    }

    override fun onCheckedChanged(v: View?, isChecked: Boolean, userInitiated: Boolean) {
        // Only user toggles are saved, so setting isChecked from code never writes back to the ads
        // config. A null view matches no branch.
        if (userInitiated) {
            when (v?.id) {
                binding.tsScanResultAds.id -> {
                    BaseApplication.getAdsConfig().setScanResultAdsEnabled(isChecked)
                }

                binding.tsCreateAds.id -> {
                    BaseApplication.getAdsConfig().setCreateAdsEnabled(isChecked)
                }

                binding.tsEmptyAds.id -> {
                    BaseApplication.getAdsConfig().setEmptyAdsEnabled(isChecked)
                }

                binding.tsExitDialogAds.id -> {
                    BaseApplication.getAdsConfig().setExitDialogAdsEnabled(isChecked)
                }
            }
        }
    }

}
