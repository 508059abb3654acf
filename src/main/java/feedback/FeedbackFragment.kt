/*
 * Shows a feedback form where the user picks up to four preset tags, types an optional description
 * and attaches images, then passes the result to an email composer. The tag list comes from
 * FeedbackViewModel, and the picked image URIs live in ImageAdapter. updateVisibility keeps the
 * image list and camera button in step with that adapter after every add, remove or reset. A
 * submit that passes validation builds the email body, resets the form and sets a flag that makes
 * onResume show a success dialog once. The setup in onViewCreated must finish before any click or
 * picker result arrives, because both rely on the lateinit binding and adapter.
 */
package feedback

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import app.binding.FeedbackBinding
import app.qr.base.BaseBannerActivity
import app.qr.base.BaseBannerFragment
import app.qrcode2.hide
import app.qrcode2.show
import app.tags.Tag
import app.tags.TagListener
import app.tags.TagSize
import app.tags.TagTheme
import app.util.DialogHelper
import app.util.UiUtils
import app.util.setOnClickAction
import app.util.showToastResource
import app.util2.AppLinksHelper
import com.obralix.qrcode.R

class FeedbackFragment : BaseBannerFragment(), TagListener, View.OnClickListener {
    companion object {
        /**
         * Adds a new instance to the R.id.fr_extra_fragment container, tagged with the class's
         * simple name.
         */
        fun show(activity: BaseBannerActivity, forceCreate: Boolean = false) {
            activity.addFragment(
                FeedbackFragment(), R.id.fr_extra_fragment, FeedbackFragment::class.java.simpleName
            )
        }
    }

    private lateinit var binding: FeedbackBinding
    private lateinit var imageAdapter: ImageAdapter
    private val viewModel: FeedbackViewModel by viewModels()

    /**
     * Set after a successful submit and cleared by onResume, so the success dialog appears once
     * for each sent email.
     */
    private var sent = false
    /**
     * Registered as a property initializer so it exists before the fragment starts, as the
     * Activity Result API requires. A result with no data or no URI adds nothing; otherwise the
     * single returned URI goes to the front of the image list.
     */
    private val pickImageLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        // Lấy intent trả về
        result.data?.let { data ->
            data.data?.let { uri ->
                imageAdapter.addImage(uri)
                updateVisibility()
            }
        }
    }

    /**
     * The list hides when it is empty. The camera button hides once three or more images are
     * attached, so with 3 images the user must delete one before picking another.
     */
    private fun updateVisibility() {
        if (imageAdapter.hasImages)
            binding.rvImage.show()
        else
            binding.rvImage.hide()
        if (imageAdapter.hasMoreThanTwoImages)
            binding.ivCamera.hide()
        else
            binding.ivCamera.show()
    }

    /**
     * Reloading the tags from the view model drops the current tag selection.
     */
    private fun resetForm() {
        binding.tagsLayout.loadTags(requireContext(), viewModel.buildTags(requireContext()))
        imageAdapter.clearImages()
        binding.edtFeedbackOther.setText("")
        updateVisibility()
    }

    /**
     * Each selected id is cast to Int and mapped to its tag text, one per line. A non-empty
     * description follows after a blank line and a label line. For ids [1, 3] and the text "x",
     * the body is the two tag texts, an empty line, the label followed by ": ", and then "x".
     */
    private fun buildFeedbackText(selectedTagIds: List<Any>): String {
        return buildString {
            selectedTagIds.takeIf { it.isNotEmpty() }?.forEach {
                appendLine(viewModel.getTagText(it as Int, requireContext()))
            }
            getDescriptionText().takeIf { it.isNotEmpty() }?.let { descriptionText ->
                appendLine()
                append("${getString(R.string.lbl_other)}: ")
                appendLine()
                appendLine(descriptionText)
            }
        }
    }

    private fun getDescriptionText() = binding.edtFeedbackOther.text.toString().trim()

    private fun setupListeners() {
        binding.ivCamera.setOnClickListener(this)
        binding.btnSubmit.setOnClickListener(this)
        binding.ivBack.setOnClickAction(true) {
            popBackStack(false)
        }
    }

    private fun setupImageList() {
        imageAdapter = ImageAdapter(requireContext(), object : ImageAdapter.OnImageRemoveListener {
            override fun onImageRemoved(position: Int, uri: Uri) {
                imageAdapter.removeImage(position)
                updateVisibility()
            }
        })
        binding.rvImage.adapter = imageAdapter
    }

    /**
     * Limits selection to four tags, the same number the view model builds, and registers this
     * fragment for tag events, whose handlers do nothing.
     */
    private fun setupTags() {
        binding.tagsLayout.tagTextSize = TagSize.SMALL
        binding.tagsLayout.setUnSelectedTagTheme(TagTheme.LIGHT)
        binding.tagsLayout.maxSelectedNumber = 4
        binding.tagsLayout.maxNumberMessage = "You can't choose mor than 4 item"
        binding.tagsLayout.setTagsCallback(this)
        binding.tagsLayout.loadTags(requireContext(), viewModel.buildTags(requireContext()))
    }

    private fun setupViews() {
        setupTags()
        setupImageList()
        // Tied to viewLifecycleOwner so the callback is removed along with the view; the system
        // back action behaves like the back icon.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            popBackStack(false)
        }
    }

    private fun isDescriptionLongEnough() = getDescriptionText().trim().length >= 8

    /**
     * ACTION_GET_CONTENT with an image MIME type lets the user choose one image from any provider;
     * the result arrives in pickImageLauncher.
     */
    private fun openImagePicker() {
        val intent = Intent().apply {
            type = "image/*"
            action = Intent.ACTION_GET_CONTENT
        }
        pickImageLauncher.launch(intent)
    }

    override fun onTagSelected(tag: Tag) {}
    override fun onTagRemoved(tag: Tag) {}

    private fun showToast(messageRes: Int) {
        showToastResource(requireContext(), messageRes)
    }

    /**
     * UiUtils.isClickAllowed gates every click before it is dispatched.
     */
    override fun onClick(view: View) {
        if (!UiUtils.isClickAllowed()) {
            return
        }
        when (view.id) {
            binding.btnSubmit.id -> {
                val selectedTags = binding.tagsLayout.selectedTags
                // The checks run in order. A description under 8 trimmed characters with no tags
                // gets one message, an empty form gets another, and anything else is sent. So "ok"
                // on its own is rejected, but "ok" with a selected tag passes.
                when {
                    !isDescriptionLongEnough() && selectedTags.isEmpty() && getDescriptionText().isNotEmpty() -> {
                        showToast(R.string.msg_alert_enter_other_text)
                    }

                    selectedTags.isEmpty() && getDescriptionText().isEmpty() -> {
                        showToast(R.string.lbl_enter_feedback)
                    }

                    else -> {
                        val feedbackText = buildFeedbackText(selectedTags)
                        // Attachments are read from the adapter's current URIs before resetForm
                        // clears them.
                        AppLinksHelper.composeEmail(requireContext())
                            .setBody(feedbackText)
                            .addAttachments(*imageAdapter.getImages().toTypedArray())
                            .send()
                        resetForm()
                        sent = true
                    }
                }
            }

            binding.ivCamera.id -> {
                this.openImagePicker()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FeedbackBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        if (sent) {
            DialogHelper.showFeedbackSuccessDialog(requireActivity())
            sent = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        setupViews()
    }
}
