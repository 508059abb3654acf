/*
 * Shows a two-column grid of scan tips, either a list of barcode formats or camera and lighting
 * advice, depending on one boolean flag. The Factory stores the flag in the arguments bundle, and
 * onCreate reads it into supportCode. onViewCreated then fills the grid, sets the matching title,
 * and makes both the system back gesture and the back icon pop the fragment. The binding is
 * assigned only in onCreateView, so setupViews and setupCloseButton must run after it.
 */
package app.faq

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.recyclerview.widget.GridLayoutManager
import app.elvirio.ScanTip
import app.binding.SupportCodeBinding
import app.qr.base.BaseBannerActivity
import app.qr.base.BaseFragment
import app.util.setOnClickAction
import com.obralix.qrcode.R

class ScanTipsFragment : BaseFragment() {

    companion object Factory {
        /**
         * The flag goes into arguments rather than a field so that it is restored when the system
         * recreates the fragment; onCreate reads it back under the same "isSupportCode" key.
         */
        fun newInstance(isSupportCode: Boolean): ScanTipsFragment {
            return ScanTipsFragment().apply {
                arguments = Bundle().apply { putBoolean("isSupportCode", isSupportCode) }
            }
        }

        /**
         * The fragment is added under its simple class name as the tag, into the fr_extra_fragment
         * container; by default it opens the tips view.
         */
        fun show(activity: BaseBannerActivity, isSupportCode: Boolean = false) {
            activity.addFragment(
                newInstance(isSupportCode),
                R.id.fr_extra_fragment,
                ScanTipsFragment::class.java.simpleName
            )
        }
    }


    /**
     * Stays false when arguments are missing, so the fragment then shows the orientation tips and
     * their title.
     */
    private var supportCode: Boolean = false
    private lateinit var binding: SupportCodeBinding

    private fun setupViews() {
        val titleRes = if (supportCode) R.string.lbl_code_support_help else R.string.lbl_tips_help
        val adapter = FaqAdapter2()

        binding.codesList.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.codesList.adapter = adapter
        // The same flag picks both the list here and the title above, so the two always match.
        adapter.submitList(if (supportCode) codeTypes() else orientationTips())

        binding.titleText.setText(titleRes)

        // The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            popBackStack(false)
            // Disabling the callback after one pop lets a later back press go to the next handler
            // instead of popping again.
            isEnabled = false
        }
    }

    /**
     * Entries appear in the grid in this order, filling two per row; the Boolean is passed as the
     * third ScanTip argument, named positive.
     */
    private fun codeTypes(): List<ScanTip> {
        return mutableListOf<ScanTip>().apply {
            add(ScanTip("QR", R.drawable.ic_qr_code_black_64dp, true))
            add(ScanTip("Model 1 QR", R.drawable.ic_qr_code_model_1_black_64dp, false))
            add(ScanTip("Micro QR", R.drawable.ic_micro_qr_code_black_64dp, false))
            add(ScanTip("EAN-13/JAN", com.obralix.qrcode.R.drawable.ic_ean_13_black_96dp, true))
            add(ScanTip("EAN-8", com.obralix.qrcode.R.drawable.ic_ean_8_black_96dp, true))
            add(ScanTip("EAN-5", com.obralix.qrcode.R.drawable.ic_ean_5_black_96dp, false))
            add(ScanTip("Code 25 Interl. (ITF)", R.drawable.ic_qr_code25interl, true))
            add(ScanTip("Code 25 Industrial", R.drawable.ic_itf_industrial_black_96dp, false))
            add(ScanTip("UPC-A", com.obralix.qrcode.R.drawable.ic_upc_a_black_96dp, true))
            add(ScanTip("UPC-E", com.obralix.qrcode.R.drawable.ic_upc_e_black_96dp, true))
            add(ScanTip("Codabar", R.drawable.ic_qr_codabar, true))
            add(ScanTip("Code 39", R.drawable.ic_qr_code39, true))
            add(ScanTip("Code 93", R.drawable.ic_qr_code93, true))
            add(ScanTip("Code 128", R.drawable.ic_qr_code128, true))
            add(ScanTip("RSS-14/GS1 Databar", R.drawable.ic_databar_black_96dp, true))
            add(ScanTip("Aztec", R.drawable.ic_qr_aztec, true))
            add(ScanTip("Data Matrix", R.drawable.ic_qr_data_matrix, true))
            add(ScanTip("PDF417", R.drawable.ic_qr_pdf417, true))
            add(ScanTip("Micro PDF417", R.drawable.ic_micro_pdf_417_black_96dp, false))
        }
    }

    /**
     * Labels come from getString, so this must run while the fragment is attached to a context.
     */
    private fun orientationTips(): List<ScanTip> {
        return mutableListOf<ScanTip>().apply {
            add(ScanTip(getString(R.string.lbl_orientation90), R.drawable.ic_qr_orientaion90, true))
            add(ScanTip(getString(R.string.lbl_orientation0), R.drawable.ic_qr_orientation0, true))
            add(ScanTip(getString(R.string.lbl_orientation_other), R.drawable.ic_qr_orientation_other, false))
            add(ScanTip(getString(R.string.lbl_light_shadow), R.drawable.ic_qr_light_shadow, false))
            // This is the only entry that sets overLap; the others keep the ScanTip default for
            // it.
            add(ScanTip(getString(R.string.lbl_too_close_blurry), R.drawable.ic_qr_blurry, positive = false, overLap = true))
            add(ScanTip(getString(R.string.lbl_led_when_dark), R.drawable.ic_qr_led_when_dark, true))
            add(ScanTip(getString(R.string.lbl_low_contrast), R.drawable.ic_qr_low_contrast, false))
        }
    }


    /******************** Fragment's lifecycle ************************/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            supportCode = it.getBoolean("isSupportCode", false)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework adds the returned root view to the
        // container itself.
        binding = SupportCodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupCloseButton()
    }

    private fun setupCloseButton() {
        // Does the same as the system back callback, so the icon and the back gesture both close
        // the fragment.
        binding.ivBack.setOnClickAction(true) {
            popBackStack(false)
        }
    }
}
