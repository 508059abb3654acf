/*
 * Help menu screen laid over the activity in fr_extra_fragment, whose rows each open another help
 * screen. show wraps an openFrom tag into the arguments, and onCreate reads it back. When the view
 * is destroyed, openFrom is emitted on the activity-wide MainViewModel's returnSource. When the
 * fragment itself is destroyed, an empty result is posted under "ON_EVENT_FROM_FAQ". The back
 * arrow and the system back button both pop the screen.
 */
package app.faq

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import app.binding.HelpBinding
import feedback.FeedbackFragment
import app.qr.base.BaseBannerActivity
import app.qr.base.BaseBannerFragment
import app.scan.MainViewModel
import app.util.ShareUtils
import com.obralix.qrcode.R
import kotlinx.coroutines.launch

class HelpFragment : BaseBannerFragment() {
    companion object {
        /**
         * openFrom travels in the arguments bundle, which the framework restores if the fragment
         * is recreated.
         */
        private fun newInstance(openFrom: String) : HelpFragment {
            val fragment = HelpFragment()
            val bundle =  Bundle()
            bundle.putString("openFrom", openFrom)
            fragment.arguments = bundle
            return fragment
        }

        fun show(activity: BaseBannerActivity, openFrom: String) {
            // The class's simple name serves as the fragment tag.
            activity.addFragment(newInstance(openFrom), R.id.fr_extra_fragment, HelpFragment::class.java.simpleName)
        }
    }
    private lateinit var binding: HelpBinding
    /**
     * activityViewModels returns the MainViewModel owned by the activity, so the returnSource
     * emission reaches observers outside this fragment.
     */
    private val viewModel by activityViewModels<MainViewModel>()
    private lateinit var openFrom : String


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument falls back to "Unknown", so the emission in onDestroyView always has
        // a value.
        openFrom = arguments?.getString("openFrom") ?: "Unknown"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = HelpBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        // The bundle is empty, so listeners learn only that the screen was destroyed. It is posted
        // before super.onDestroy.
        setFragmentResult("ON_EVENT_FROM_FAQ", Bundle())
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This uses the fragment's lifecycleScope because the view lifecycle has already ended
        // here. Observers of returnSource receive the openFrom value that was given to show.
        lifecycleScope.launch {
            viewModel.returnSource.emit(openFrom)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBackCallback()
        setupClickListeners()
    }

    private fun showPrivacyDialog() {
        // The support row opens ScanTipsFragment with the flag true, while the tip row opens the
        // same screen without it.
        ScanTipsFragment.Factory.show(requireActivity() as BaseBannerActivity, true)
    }

    private fun showFeedbackDialog() {
        ScanTipsFragment.Factory.show(requireActivity() as BaseBannerActivity)
    }

    private fun showRateDialog() {
        ScanningGuideFragment.show(requireActivity() as BaseBannerActivity)
    }

    private fun showThemeDialog() {
        FaqFragment.show(requireActivity() as BaseBannerActivity)
    }

    private fun showLanguageDialog() {
        FeedbackFragment.show(requireActivity() as BaseBannerActivity)
    }

    private fun setupClickListeners() {
        // The back arrow pops the fragment with popBackStack(false), as the system back callback
        // does.
        ShareUtils.setOnClickAction(binding.ivBack, triggerImmediately = true) { popBackStack(false) }
        ShareUtils.setOnClickAction(binding.llSupport) {
            showPrivacyDialog()
        }

        ShareUtils.setOnClickAction(binding.llTip) {
            showFeedbackDialog()
        }

        ShareUtils.setOnClickAction(binding.llScanning) {
            showRateDialog()
        }

        ShareUtils.setOnClickAction(binding.llFAQ) {
            showThemeDialog()
        }

        ShareUtils.setOnClickAction(binding.llFeedback) {
            showLanguageDialog()
        }
    }

    private fun setupBackCallback() {
        // The callback is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner
        ) {
            popBackStack(false)
            // Disabling it after the first press hands any later back press to the next handler
            // before the pop completes.
            isEnabled = false
        }
    }
}
