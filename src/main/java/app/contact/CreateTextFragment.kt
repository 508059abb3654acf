/*
 * Builds the form for a plain-text QR code with a single input field, and shows the encoded
 * result. The binding is created in createContentView and the view model in onCreate.
 * onViewCreated wires the clear icon and starts collecting the view model's result flow for the
 * view's lifetime. subscribe sends the trimmed text for validation. TextEncodeResultHandler then
 * either passes the encoded data to encodeQr or marks the field with an error message.
 */
package app.contact

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.elvirio.Resource
import app.elvirio.ResourceStatus
import app.binding.CreateTextBinding
import app.qr.base.BaseCreateFragment
import app.qrcode2.bindClearIconVisibility
import app.qrcode2.clearInputAndFocus
import app.util.setOnDebouncedClick
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity
import com.obralix.qrcode2023.data.models.qr.QREncode
import com.obralix.qrcode2023.data.models.qr.QRText
import createqr.viewmodels.CreateTextViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class CreateTextFragment : BaseCreateFragment() {
    private lateinit var layoutBinding: CreateTextBinding
    private lateinit var viewModel: CreateTextViewModel

    override fun getEditTexts(): List<EditText> =
        arrayListOf(layoutBinding.etInputText)

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        layoutBinding = CreateTextBinding.inflate(inflater, container, false)
        return layoutBinding.root
    }

    /**
     * The error is cleared before the base behaviour runs, so a stale validation message does not
     * stay on the field once focus is dropped.
     */
    override fun clearFocusAndHideKeyboard() {
        layoutBinding.etInputText.error = null
        super.clearFocusAndHideKeyboard()
    }

    override fun fillFromEntity(qrCodeEntity: QRCodeEntity) {
        (qrCodeEntity.qrDetail as QRText?)?.let {
            layoutBinding.etInputText.setText(it.text)
        }
    }

    /**
     * Trimming means input made only of whitespace is validated as an empty string.
     */
    override fun subscribe(callback: () -> Unit) {
        viewModel.validateText(
            mText = layoutBinding.etInputText.text.toString().trim()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[CreateTextViewModel::class.java]
    }

    override fun onResume() {
        super.onResume()
        // Focus is requested on every resume, not just the first, so returning to the screen puts
        // the cursor back in the field.
        layoutBinding.etInputText.requestFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layoutBinding.etInputText.bindClearIconVisibility(layoutBinding.ivClear1)
        layoutBinding.ivClear1.setOnDebouncedClick {
            layoutBinding.etInputText.clearInputAndFocus()
        }
        // Started only after the view exists, because the collection is bound to
        // viewLifecycleOwner.
        initObserver()
    }

    private fun initObserver() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.resultFlow().collect(
                    TextEncodeResultHandler(this@CreateTextFragment)
                )
            }
        }
    }

    // Shows the encoded QR on success, or flags the input field on error
    private class TextEncodeResultHandler(
        private val fragment: CreateTextFragment
    ) : FlowCollector<Resource<QREncode>> {
        override suspend fun emit(result: Resource<QREncode>) {
            when (result.status) {
                ResourceStatus.SUCCESS -> {
                    result.data?.let {
                        fragment.encodeQr(it)
                    }
                }

                ResourceStatus.ERROR -> {
                    // Both known codes move focus to the field before setting the error, so the
                    // message is shown on the field the user is editing; any other code is
                    // ignored.
                    when (result.message) {
                        "DATA_LONG" -> fragment.layoutBinding.run {
                            etInputText.requestFocus()
                            etInputText.error = fragment.getString(R.string.error_data_long)
                        }
                        "TEXT" -> fragment.layoutBinding.run {
                            etInputText.requestFocus()
                            etInputText.error = fragment.getString(R.string.error_input_text)
                        }
                    }
                }

                else -> {}
            }
        }

    }

    override fun getTitle(): String {
        return getString(R.string.lbl_text)
    }

    /**
     * Returns a drawable resource id, not a numeric rank.
     */
    override fun getPriority(): Int {
        return R.drawable.ic_text
    }

    override fun getLabel(): String {
        return getString(R.string.lbl_text)
    }
}
