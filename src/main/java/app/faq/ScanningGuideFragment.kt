/*
 * Static guide screen that shows three blocks of scanning text built from string resources. show
 * adds a new instance to fr_extra_fragment. onViewCreated fills the three text views and wires
 * both the back arrow and the system back button to pop the fragment.
 */
package app.faq

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import app.binding.FragmentScanningHelpBinding
import app.qr.base.BaseBannerActivity
import app.qr.base.BaseBannerFragment
import app.util.ShareUtils
import com.obralix.qrcode.R

class ScanningGuideFragment : BaseBannerFragment() {
    companion object {
        fun show(activity: BaseBannerActivity) {
            activity.addFragment(ScanningGuideFragment(), R.id.fr_extra_fragment, ScanningGuideFragment::class.java.simpleName)
        }
    }

    /**
     * lazy defers getString until first use in setupViews, when the fragment is attached. Six
     * steps are joined by blank lines, and the last one ends with a single newline.
     */
    private val stepsText: String by lazy {
        getString(R.string.lbl_scanning_1) + "\n\n" +
        getString(R.string.lbl_scanning_2) + "\n\n" +
        getString(R.string.lbl_scanning_3) + "\n\n" +
        getString(R.string.lbl_scanning_4) + "\n\n" +
        getString(R.string.lbl_scanning_5) + "\n\n" +
        getString(R.string.lbl_scanning_6) + "\n"
    }

    /**
     * Holds the single note that goes in the second text view.
     */
    private val noteText: String by lazy {
        getString(R.string.lbl_scanning_7) + "\n"
    }

    /**
     * Joins three tips by blank lines in the same way as stepsText.
     */
    private val tipsText: String by lazy {
        getString(R.string.lbl_scanning_8) + "\n\n" +
        getString(R.string.lbl_scanning_9) + "\n\n" +
        getString(R.string.lbl_scanning_10) + "\n"
    }

    private  lateinit var binding: FragmentScanningHelpBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentScanningHelpBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupBackHandler()
    }

    private fun setupBackHandler() {
        // triggerImmediately is true here, the same setting HelpFragment uses for its back arrow.
        ShareUtils.setOnClickAction(
            binding.ivBack,
            triggerImmediately = true,
            action = {
                popBackStack(false)
            }
        )
    }

    private fun setupViews() {
        binding.tvScanning.text = stepsText
        binding.tvScanning2.text = noteText
        binding.tvScanning3.text = tipsText

        // The system back callback is scoped to the view's lifecycle and disables itself after its
        // first press, as in HelpFragment.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner
        ) {
            popBackStack(false)
            isEnabled = false
        }
    }

}
