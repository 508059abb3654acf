/*
 * Shows a single web-address field, validates its text and encodes it as a QR code, plugging into
 * a shared creation base class through overridden hooks. The base class gets a label, a title, a
 * drawable resource and the input field from those hooks, and fillFromEntity can prefill the field
 * from a stored code. When subscribe runs, the trimmed text goes to the view model, and the
 * outcome arrives later on the encodeResult flow collected from onViewCreated. A success is handed
 * to encodeQr, while an error message is shown on the input field.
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
import app.binding.FragmentCreateUrlBinding
import app.qr.base.BaseCreateFragment
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity
import com.obralix.qrcode2023.data.models.qr.QREncode
import com.obralix.qrcode2023.data.models.qr.QRUrl
import createqr.viewmodels.CreateUrlViewModel
import kotlinx.coroutines.launch

class CreateUrlFragment : BaseCreateFragment() {
    /**
     * Created in onCreate, so it exists before onViewCreated starts collecting and before
     * subscribe calls it.
     */
    private lateinit var viewModel: CreateUrlViewModel
    /**
     * Assigned only in createContentView, so every override that touches the field must run after
     * the view is inflated.
     */
    private lateinit var layoutBinding: FragmentCreateUrlBinding

    override fun getLabel(): String =
        getString(R.string.lbl_website)
    override fun getPriority(): Int =
        R.drawable.ic_url
    override fun getTitle(): String =
        getString(R.string.lbl_url)
    override fun getEditTexts(): List<EditText> =
        mutableListOf(
            layoutBinding.edtUrl.getEditText()
        )

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        layoutBinding = FragmentCreateUrlBinding.inflate(inflater, container, /* attachToParent = */ false)
        return layoutBinding.root
    }

    override fun clearFocusAndHideKeyboard() {
        // Drops any validation error left from an earlier attempt before the base class clears
        // focus.
        layoutBinding.edtUrl.getEditText().error = null
        super.clearFocusAndHideKeyboard()
    }

    override fun fillFromEntity(qrCodeEntity: QRCodeEntity) {
        qrCodeEntity.qrDetail?.let {
            // A detail of any other QR type makes this cast throw; a null detail leaves the field
            // unchanged.
            it as QRUrl
            layoutBinding.edtUrl.getEditText().setText(it.raw_data)
        }
    }

    override fun subscribe(callback: () -> Unit) {
        // Surrounding whitespace is removed first, so "  a.b  " is validated as "a.b".
        val url = layoutBinding.edtUrl.getEditText().text.toString().trim().toString()
        viewModel.validateUrl(url)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[CreateUrlViewModel::class.java]
    }

    override fun onResume() {
        super.onResume()
        layoutBinding.edtUrl.getEditText().requestFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModels()
    }

    private fun observeViewModels() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs while the view is at least CREATED, so results that arrive while
            // it is paused or stopped still update the field; it ends when the view is destroyed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.encodeResult.collect { result: Resource<QREncode> ->
                    when (result.status) {
                        ResourceStatus.SUCCESS -> {
                            // A success that carries no data is ignored.
                            result.data?.let(::encodeQr)
                        }

                        // Only the two keys below mark the field; any other error message leaves
                        // it unchanged.
                        ResourceStatus.ERROR -> {
                            // The error message carries a key naming the failed check
                            when (result.message) {
                                "URL" -> {
                                    layoutBinding.edtUrl.getEditText().requestFocus()
                                    layoutBinding.edtUrl.getEditText().error = getString(R.string.error_input_url)
                                }

                                "DATA_LONG" -> {
                                    layoutBinding.edtUrl.getEditText().requestFocus()
                                    layoutBinding.edtUrl.getEditText().error = getString(R.string.error_data_long)
                                }
                            }
                        }

                        else -> {}
                    }
                }
            }
        }
    }
}
