/*
 * Builds a YouTube QR code from one input field whose meaning is picked by a three-way radio
 * group: URL, video id or channel id. checkedIndex is kept current by the radio listener and by
 * fillFromEntity. It selects the hint, the error text and which validator subscribe calls.
 * Validation and encoding run in the view model, and observeViewModels collects encodeResult and
 * either hands the data to encodeQr or marks the field with an error. The view model is created in
 * onCreate, so it exists before onViewCreated starts observing.
 */
package app.contact

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.qr.base.BaseCreateFragment
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity
import com.obralix.qrcode2023.data.models.qr.QRYoutube
import app.binding.FragmentCreateYoutubeBinding
import kotlinx.coroutines.launch
import app.qrcode.model.TextState
import app.elvirio.ResourceStatus
import app.util.QrActionHelper
import app.util.showToastWarning
import createqr.viewmodels.CreateYoutubeViewModel

class CreateYoutubeFragment : BaseCreateFragment(), RadioGroup.OnCheckedChangeListener {

    private lateinit var layoutBinding: FragmentCreateYoutubeBinding
    // Position of the checked option: 0 = URL, 1 = video id, 2 = channel id
    private var checkedIndex = 0
    private lateinit var viewModel: CreateYoutubeViewModel

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        layoutBinding = FragmentCreateYoutubeBinding.inflate(inflater, container, false)
        return layoutBinding.root
    }

    /**
     * Drops any field error before the base class clears focus, so a stale error is not left on
     * the field.
     */
    override fun clearFocusAndHideKeyboard() {
        layoutBinding.edtYoutube.clearError()
        super.clearFocusAndHideKeyboard()
    }

    override fun getEditTexts(): MutableList<EditText> {
        return mutableListOf(
            layoutBinding.edtYoutube.getEditText()
        )
    }

    /**
     * The detail must be a QRYoutube or the cast throws, and a null detail leaves the form as it
     * is.
     */
    override fun fillFromEntity(qrCodeEntity: QRCodeEntity) {
        val qrDecode = qrCodeEntity.qrDetail
        if (qrDecode != null) {
            val qrYoutube = qrDecode as QRYoutube
            layoutBinding.apply {
                // Checked in the order URL, video id, channel id, and the first non-empty one
                // fills the field. If all are empty the raw text goes in under the URL option. For
                // example, an empty URL with a video id present checks chk2, so checkedIndex
                // becomes 1.
                if (qrYoutube.url.isNotEmpty()) {
                    edtYoutube.getEditText().setText(qrYoutube.url)
                    radioGroup.check(R.id.chk1)
                } else if (qrYoutube.videoId.isNotEmpty()) {
                    edtYoutube.getEditText().setText(qrYoutube.videoId)
                    radioGroup.check(R.id.chk2)
                } else if (qrYoutube.channelId.isNotEmpty()) {
                    edtYoutube.getEditText().setText(qrYoutube.channelId)
                    radioGroup.check(R.id.chk3)
                } else {
                    radioGroup.check(R.id.chk1)
                    edtYoutube.getEditText().setText(qrYoutube.text)
                }
                // Read back from the group so the index matches the restored choice even if
                // onCheckedChanged did not fire for check(). 0 is used only when radioGroup is
                // null.
                checkedIndex =
                    radioGroup?.let {
                        it.indexOfChild(
                            it.findViewById(
                                it.checkedRadioButtonId
                            )
                        )
                    } ?: 0
                edtYoutube.updateHint(checkedIndex)
            }
        }
    }

    /**
     * Only the slot for the checked option gets the text, and the others are set to empty. For
     * example, index 1 with input abc gives first and third empty and second abc, so
     * validateVideoID receives abc.
     */
    override fun subscribe(callback: () -> Unit) {
        val data = layoutBinding.edtYoutube.getText()
        val content = TextState()
        content.first = if (checkedIndex == 0) data else ""
        content.second = if (checkedIndex == 1) data else ""
        content.third = if (checkedIndex == 2) data else ""
        // The URL path validates the whole TextState, while the id paths pass only their own
        // string. An index of -1, when no button is checked, matches no branch and nothing is
        // sent.
        when (checkedIndex) {
            0 -> {
                viewModel.validateInputUrl(content)
            }
            1 -> {
                viewModel.validateVideoID(content.second)
            }
            2 -> {
                viewModel.validateChannelId(content.third)
            }

        }
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // If nothing is checked, findViewById(-1) yields null and indexOfChild returns -1. The 0
        // fallback applies only to a null group.
        checkedIndex = group?.let {
            it.indexOfChild(
                it.findViewById(
                    it.checkedRadioButtonId
                )
            )
        } ?: 0
        layoutBinding.apply {
            edtYoutube.updateHint(checkedIndex)
            // An error raised under the previous option does not apply to the new one.
            edtYoutube.clearError()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fragment-scoped, so the same instance survives view recreation and is ready before
        // observing starts.
        viewModel = ViewModelProvider(this)[CreateYoutubeViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindRadioListener()
        observeViewModels()
    }

    private fun bindRadioListener() {
        layoutBinding.apply {
            radioGroup.setOnCheckedChangeListener(this@CreateYoutubeFragment)
        }
    }

    private fun observeViewModels() {
        viewLifecycleOwner.lifecycleScope.launch {
            // This is bound to the view's lifecycle. Results are collected whenever the view is at
            // least CREATED, including while stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.encodeResult.collect { resource ->
                    when (resource.status) {
                        ResourceStatus.SUCCESS -> {
                            // A success that carries no data is ignored.
                            resource.data?.let {
                                encodeQr(it)
                            }
                        }
                        ResourceStatus.ERROR -> {
                            // Too-long data is reported by toast rather than on the field.
                            // return@collect skips only this emission, and collection goes on.
                            if (resource.message == "DATA_LONG") {
                                showToastWarning(
                                    requireContext(),
                                    getString(R.string.error_data_long)
                                )
                                return@collect
                            }
                            layoutBinding.run {
                                // Other errors are shown on the field with text picked by the
                                // current option, and focus moves there so the user can correct
                                // it.
                                edtYoutube.setError(checkedIndex)
                                edtYoutube.getEditText().requestFocus()
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    override fun shouldShowAds(): Boolean {
        return true
    }

    override fun getTitle(): String {
        return getString(R.string.lbl_youtube)
    }

    override fun getLabel(): String {
        return getString(R.string.lbl_youtube)
    }

    override fun getPriority(): Int {
        return R.drawable.ic_logo_youtube
    }

    override fun onExtraAction() {
        QrActionHelper.openYoutube(requireContext(), "");
    }

    override fun onResume() {
        super.onResume()
    }
}
