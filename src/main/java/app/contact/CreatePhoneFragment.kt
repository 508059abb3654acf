/*
 * Builds a QR code from a phone number that is typed in or taken from the device contacts. In
 * onCreate, a ContactHelper is created with a callback that receives a contact Uri; the callback
 * queries that Uri and writes the cleaned number into the field. Tapping ivAddPhone asks that
 * helper for contact permission. subscribe sends the trimmed field text to CreatePhoneViewModel,
 * and initObserver collects its resultFlow to either encode the QR or show an error on the field.
 * The class is open, and its binding and view model are protected so subclasses can use them.
 */
package app.contact

import android.net.Uri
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
import app.binding.FragmentCreatePhoneBinding
import app.qr.base.BaseCreateFragment
import app.qrcode2.bindClearIconVisibility
import app.qrcode2.clearInputAndFocus
import app.util.ContactHelper
import app.util.setOnClickAction
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity
import com.obralix.qrcode2023.data.models.qr.QREncode
import com.obralix.qrcode2023.data.models.qr.QRTelephone
import createqr.viewmodels.CreatePhoneViewModel
import kotlinx.coroutines.launch

/**
 * Fragment cho mã QR số điện thoại
 * - Thêm số điện thoại từ danh bạ vào ứng dụng
 */
open class CreatePhoneFragment : BaseCreateFragment() {

    /**
     * Assigned in createContentView; any access before that throws, because the property is
     * lateinit.
     */
    protected lateinit var layoutBinding: FragmentCreatePhoneBinding

    /**
     * Nullable because onDestroy drops it; clearPhoneError uses a safe call, so a tap after
     * destruction does nothing.
     */
    private var phoneFocusHelper: ContactHelper? = null

    protected lateinit var viewModel: CreatePhoneViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[CreatePhoneViewModel::class.java]
        phoneFocusHelper = ContactHelper(this) { contactUri: Uri ->
            val projection = arrayOf(
                "data1",
                "display_name",
                "display_name",
                "data4"
            )
            // A null cursor or an empty result leaves the field untouched. Only the first row is
            // read, and only its first projection column, which is taken as the phone number.
            val cursor = requireContext().contentResolver.query(contactUri, projection, null, null, null)
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        val columnPhone = cursor.getColumnIndex(projection[0])
                        val phoneNumber: String? = cursor.getString(columnPhone)
                        if (phoneNumber != null) {
                            // Bỏ khoảng trắng và dấu - khỏi số điện thoại
                            val digital = phoneNumber.replace(" ", "").replace("-", "")
                            // For example, "555 123-4567" becomes "5551234567". The cursor is then
                            // put at the end of the new text.
                            layoutBinding.etPhoneNumber.setText(digital)
                            layoutBinding.etPhoneNumber.setSelection(digital.length)
                        }
                    }
                } finally {
                    // Runs even if reading the row throws, so the cursor is always closed once it
                    // has been opened.
                    cursor.close()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        phoneFocusHelper = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layoutBinding.apply {
            ivClear1.setOnClickAction { etPhoneNumber.clearInputAndFocus() }
            // Ties ivClear1's visibility to the field's content; tapping the icon empties the
            // field and focuses it.
            etPhoneNumber.bindClearIconVisibility(ivClear1)
        }
        initObserver()
    }

    override fun getEditTexts(): List<EditText> = arrayListOf(layoutBinding.etPhoneNumber)

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        layoutBinding = FragmentCreatePhoneBinding.inflate(inflater, container, false)
        return layoutBinding.root
    }

    override fun clearFocusAndHideKeyboard() {
        layoutBinding.etPhoneNumber.error = null
        super.clearFocusAndHideKeyboard()
    }

    override fun setupViews() {
        super.setupViews()
        // Despite its name, clearPhoneError only asks the helper for contact permission with
        // false; the number itself arrives later through the callback set up in onCreate.
        layoutBinding.ivAddPhone.setOnClickAction {
            clearPhoneError()
        }
    }

    private fun clearPhoneError() {
        phoneFocusHelper?.requestContactPermission(false)
    }

    override fun fillFromEntity(qrCodeEntity: QRCodeEntity) {
        qrCodeEntity.qrDetail?.let {
            it as QRTelephone
            // The cast assumes qrDetail is a QRTelephone; a null qrDetail leaves the field as it
            // is.
            layoutBinding.etPhoneNumber.setText(it.number)
        }
    }

    override fun getTitle(): String = getString(R.string.lbl_phone)

    override fun getLabel(): String = getString(R.string.lbl_phone)

    override fun getPriority(): Int = R.drawable.ic_phone

    override fun subscribe(callback: () -> Unit) {
        // Surrounding whitespace is trimmed before validation; the result is not returned here but
        // comes back through resultFlow.
        val phone = layoutBinding.etPhoneNumber.text.toString().trim()
        viewModel.validateInputPhone(phone)
    }

    private fun initObserver() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs while the fragment's view is at least CREATED and starts again each time it
            // returns to that state.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.resultFlow.collect { result: Resource<QREncode> ->
                    when (result.status) {
                        ResourceStatus.SUCCESS -> {
                            result.data?.let { qrEncode: QREncode ->
                                encodeQr(qrEncode)
                            }
                        }
                        ResourceStatus.ERROR -> {
                            val msg = result.message
                            // "PHONE" marks an invalid number and "DATA_LONG" a field that is too
                            // long. Any other error message leaves the field unchanged, and
                            // statuses other than SUCCESS and ERROR are ignored.
                            if (msg == "PHONE") {
                                layoutBinding.etPhoneNumber.error = getString(R.string.error_input_phone)
                                layoutBinding.etPhoneNumber.requestFocus()
                            } else if (msg == "DATA_LONG") {
                                layoutBinding.etPhoneNumber.requestFocus()
                                layoutBinding.etPhoneNumber.error = getString(R.string.error_data_long)
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }
}
