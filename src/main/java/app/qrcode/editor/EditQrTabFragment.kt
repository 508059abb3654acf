/*
 * Tabbed editor variant in which three tabs each show one of the QR code, frame and text panels.
 * Applying a frame setting updates the edit image, then enables or disables the text tab and the
 * position controls to match the frame type. Listener setup adds this screen's tracking event and
 * the tab listener on top of the base setup.
 */
package app.qrcode.editor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.elvirio.FrameSetting
import app.binding.FragmentEditImageQr2Binding
import app.qrcode2.disable
import app.qrcode2.enable
import app.qrcode2.hide
import app.qrcode2.show
import com.google.android.material.tabs.TabLayout
import com.obralix.qrcode_theme.tracking.Tracker

class EditQrTabFragment : EditQrFragment() {

    /**
     * Null until createContentView inflates it; the view work below is skipped while it is null.
     */
    private var binding: FragmentEditImageQr2Binding? = null

    override fun applyFrameSetting(item: FrameSetting, updateTextColor: Boolean) {
        qrEditImage?.mCurrentFrameSetting = item
        if (updateTextColor) qrEditImage?.mCurrentTextColor = qrEditImage!!.getTextColorByFrameSetting()

        binding?.let { mBinding ->
            val frameType = item.frameType
            // TYPE_0 disables tab 2, the text tab, and leaves the position controls as they are.
            // Any other type re-enables that tab, and only NONE shows the position title and list,
            // so TYPE_3 enables the tab but hides them.
            if (frameType == FrameType.TYPE_0) {
                mBinding.tabLayout.getTabAt(2)?.view?.disable()
            } else {
                mBinding.tabLayout.getTabAt(2)?.view?.enable()
                if (frameType == FrameType.NONE) {
                    mBinding.tvTitlePosition.show()
                    mBinding.recyclerViewTextSettingPosition.show()
                } else {
                    mBinding.tvTitlePosition.hide()
                    mBinding.recyclerViewTextSettingPosition.hide()
                }
            }
        }
        // Runs even without a binding, so the edit image follows the frame type whatever the view
        // state.
        qrEditImage?.setEditType(item.frameType)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentEditImageQr2Binding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun setupListeners() {
        super.setupListeners()
        Tracker.log("edit_qr_screen", "ui_edit_qr_2")
        setupTabListener()
    }

    private fun setupTabListener() {
        binding?.let { mBinding ->
            mBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    hideKeyboard()
                    // Positions 0, 1 and 2 map to the QR code, frame and text panels; any other
                    // position changes nothing.
                    when (tab.position) {
                        0 -> {
                            mBinding.llQrCode.show()
                            mBinding.llFrame.hide()
                            mBinding.llText.hide()
                        }

                        1 -> {
                            mBinding.llQrCode.hide()
                            mBinding.llFrame.show()
                            mBinding.llText.hide()
                        }

                        2 -> {
                            mBinding.llQrCode.hide()
                            mBinding.llFrame.hide()
                            mBinding.llText.show()
                        }
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {

                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {

                }
            })
        }
    }
}
