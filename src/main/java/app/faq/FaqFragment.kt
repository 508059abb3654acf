/*
 * Shows a scrolling FAQ list in which each question row, with its icon, is followed by its answer
 * row; the answers come already formatted from FaqViewModel. onCreate reads the arguments set by
 * newInstance before any view exists, so the row to expand is known when setupRecyclerView runs
 * from onViewCreated. The back icon and the system back press both pop the back stack, and the
 * submit row opens the feedback screen with the isFromResult flag. When the fragment is destroyed
 * it posts an empty fragment result under a fixed key for whichever listener registered that key.
 */
package app.faq

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FaqMainBinding
import app.faq.FaqAdapter.FaqItem
import app.qr.base.BaseBannerActivity
import app.qr.base.BaseBannerFragment
import app.util.OnClick
import com.obralix.qrcode.R
import feedback.FeedbackFragment

class FaqFragment : BaseBannerFragment(), View.OnClickListener {
    private val viewModel: FaqViewModel by viewModels()

    private lateinit var binding: FaqMainBinding
    /**
     * Read from the arguments and only forwarded to FeedbackFragment.show; false when no arguments
     * were given.
     */
    private var isFromResult: Boolean = false
    /**
     * -1 means no row is toggled at start; any other value is passed straight to faqAdapter.toggle
     * as a list position, where questions sit at 0, 2, 4, 6 and 8.
     */
    private var posNeedExpand = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are null when the fragment comes from show(), so both fields keep their
        // defaults.
        arguments?.let {
            isFromResult = it.getBoolean(EXTRA_IS_FROM_RESULT, false)
            posNeedExpand = it.getInt(EXTRA_POS_NEED_EXPAND, -1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FaqMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        // The bundle is empty, so the key itself is the whole message; it is sent on every
        // destroy, whether the user went back or the host removed the fragment.
        setFragmentResult("ON_EVENT_FROM_SCANNING_HELP", Bundle())
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.submitLayout.setOnClickListener(this)
        binding.backIcon.OnClick(true) {
            popBackStack(false)
        }
        // The content layout gets an empty click handler
        binding.contentLayout.OnClick(true) {}
    }

    private fun setupRecyclerView() {
        val faqAdapter = FaqAdapter(requireContext(), buildFaqItems()).apply {
            setExpandMode(1)
        }
        binding.faqList.layoutManager = LinearLayoutManager(requireContext())
        binding.faqList.adapter = faqAdapter

        // Tied to viewLifecycleOwner, so the callback is dropped with the view; disabling it after
        // the first press lets later back presses reach other handlers.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            popBackStack(false)
            isEnabled = false
        }

        // Runs after the adapter is attached, so the toggle applies to the list being shown.
        if (posNeedExpand != -1) {
            faqAdapter.toggle(posNeedExpand, false)
        }
    }

    /**
     * Builds ten items in question/answer pairs: a question uses a string and an icon, and its
     * answer uses the view model's formatted text with no icon.
     */
    private fun buildFaqItems(): ArrayList<FaqItem> {
        val items = ArrayList<FaqItem>()
        items.add(FaqItem(getString(R.string.faq_question_1), R.drawable.ic_faq_code))
        items.add(FaqItem(viewModel.getFaqAnswer1(requireContext())))
        items.add(FaqItem(getString(R.string.faq_question_2), R.drawable.ic_faq_wifi))
        items.add(FaqItem(viewModel.getFaqAnswer2(requireContext())))
        items.add(FaqItem(getString(R.string.faq_question_3), R.drawable.ic_faq_link))
        items.add(FaqItem(viewModel.getFaqAnswer3(requireContext())))
        items.add(FaqItem(getString(R.string.faq_question_4), R.drawable.ic_faq_info))
        items.add(FaqItem(viewModel.getFaqAnswer4(requireContext())))
        items.add(FaqItem(getString(R.string.faq_question_5), R.drawable.ic_faq_picture))
        items.add(FaqItem(viewModel.getFaqAnswer5(requireContext())))
        return items
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Other ids are ignored; the cast requires the host activity to be a
            // BaseBannerActivity, or it throws ClassCastException.
            R.id.ll_submit -> {
                FeedbackFragment.show(requireActivity() as BaseBannerActivity, isFromResult)
            }
        }
    }

    companion object {
        private const val EXTRA_IS_FROM_RESULT = "isFromResult"
        private const val EXTRA_POS_NEED_EXPAND = "posNeedExpand"

        fun newInstance(isFromResult: Boolean, posNeedExpand: Int): FaqFragment {
            return FaqFragment().apply {
                arguments = bundleOf(
                    EXTRA_IS_FROM_RESULT to isFromResult,
                    EXTRA_POS_NEED_EXPAND to posNeedExpand
                )
            }
        }

        /**
         * Adds a fragment without arguments, so isFromResult is false and no row is toggled.
         */
        fun show(activity: BaseBannerActivity) {
            activity.addFragment(
                FaqFragment(), R.id.fr_extra_fragment,
                FaqFragment::class.java.simpleName
            )
        }
    }
}
