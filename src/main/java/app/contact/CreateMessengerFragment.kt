/*
 * Builds a message QR code from a phone number and a text field, which can be filled from a saved
 * entity or from a contact the user picks. subscribe reads both trimmed fields and hands them to
 * the view model for validation. The outcome returns through encodeResult, collected in
 * observeViewModels: a success goes on to encodeQr, and an error marks the matching field.
 * viewModel is set in onCreate and layoutBinding in createContentView, and both are lateinit, so
 * any use before these run throws.
 */
package app.contact

import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.elvirio.ResourceStatus
import app.binding.LayoutMessengerBinding
import createqr.viewmodels.CreateMessengerViewModel
import app.qr.base.BaseCreateFragment
import app.qrcode2.bindClearIconVisibility
import app.qrcode2.clearInputAndFocus
import app.util.ContactHelper
import app.util.ShareUtils
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity
import com.obralix.qrcode2023.data.models.qr.QRMessage
import kotlinx.coroutines.launch

class CreateMessengerFragment : BaseCreateFragment() {

    private lateinit var viewModel: CreateMessengerViewModel
    private lateinit var layoutBinding: LayoutMessengerBinding

    /**
     * Lists the phone field first and the message field second.
     */
    override fun getEditTexts(): List<EditText> =
        arrayListOf(layoutBinding.etPhoneNumber, layoutBinding.etInputText)

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        layoutBinding = LayoutMessengerBinding.inflate(inflater, container, false)
        return layoutBinding.root
    }

    override fun getTitle(): String {
        return getString(R.string.lbl_message)
    }

    override fun getPriority(): Int {
        // Returns the SMS drawable resource id as this value.
        return R.drawable.ic_sms
    }

    override fun getLabel(): String {
        return getString(R.string.lbl_message)
    }

    /**
     * Field errors are cleared before the base call, so error markers from a failed validation do
     * not stay shown once focus is dropped.
     */
    override fun clearFocusAndHideKeyboard() {
        layoutBinding.etInputText.error = null
        layoutBinding.etPhoneNumber.error = null
        super.clearFocusAndHideKeyboard()
    }

    override fun setupViews() {
        super.setupViews()

        ShareUtils.setClickAction(layoutBinding.btnCancel, onClickListener = ::cancelRequest)
        // TYPE_CLASS_TEXT without the multi-line flag lets the keyboard show the Done action
        // instead of a newline key; setRawInputType changes only the reported type.
        layoutBinding.etInputText.imeOptions = EditorInfo.IME_ACTION_DONE
        layoutBinding.etInputText.setRawInputType(InputType.TYPE_CLASS_TEXT)

        ShareUtils.setClickAction(layoutBinding.ivClear1) {
            layoutBinding.etPhoneNumber.clearInputAndFocus()
        }

        ShareUtils.setClickAction(layoutBinding.ivClear2) {
            layoutBinding.etInputText.clearInputAndFocus()
        }

        // Each field is paired with its own icon: ivClear1 with the phone number, ivClear2 with
        // the message text.
        layoutBinding.etPhoneNumber.bindClearIconVisibility(layoutBinding.ivClear1)
        layoutBinding.etInputText.bindClearIconVisibility(layoutBinding.ivClear2)
    }

    /**
     * A null qrDetail leaves both fields untouched; a detail that is not a QRMessage makes the
     * cast throw ClassCastException.
     */
    override fun fillFromEntity(qrCodeEntity: QRCodeEntity) {
        qrCodeEntity.qrDetail?.let {
            with(it as QRMessage) {
                layoutBinding.etPhoneNumber.setText(numbers)
                layoutBinding.etInputText.setText(body)
            }
        }
    }

    /**
     * The callback is not invoked here; the result arrives asynchronously through encodeResult
     * instead.
     */
    override fun subscribe(callback: () -> Unit) {
        val number = layoutBinding.etPhoneNumber.text.toString().trim()
        val text = layoutBinding.etInputText.text.toString().trim()
        viewModel.validateInputText(number, text)
    }

    // Contact
    private var qrHelper: ContactHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[CreateMessengerViewModel::class.java]
        // onContactPicked is already assigned here because property initializers run when the
        // fragment is constructed, before onCreate.
        qrHelper = ContactHelper(this, onContactPicked)
    }

    override fun onDestroy() {
        super.onDestroy()
        qrHelper = null
    }

    /**
     * Reads the picked contact's number, strips spaces and dashes, and puts it in the phone field.
     * For example, "+1 555-123 4567" becomes "+15551234567".
     */
    private val onContactPicked: (Uri) -> Unit =
        { uri: Uri ->
            val cursor = requireContext().contentResolver.query(
                uri,
                arrayOf(
                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.Data.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER
                ),
                null,
                null,
                null
            )

            cursor?.run {
                // Only the first row is read, so a URI that matches several rows yields just one
                // number.
                moveToFirst()
                val phoneNumber =
                    getString(getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace(
                        " ",
                        ""
                    ).replace("-", "")

                layoutBinding.etPhoneNumber.setText(phoneNumber)
                // Moves the cursor to the end of the inserted number, so further typing appends to
                // it.
                layoutBinding.etPhoneNumber.setSelection(phoneNumber.length)

                // The cursor is closed only on this path, after the field is set; a null cursor
                // skips the whole block.
                close()
            }
        }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModels()
    }

    private fun observeViewModels() {
        // Collection is bound to the view's lifecycle, not the fragment's, because onViewCreated
        // runs again each time the view is recreated.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs while the view is at least CREATED and is cancelled when it is
            // destroyed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.encodeResult.collect { resource ->
                    when (resource.status) {
                        ResourceStatus.SUCCESS -> {
                            // A success carrying null data is ignored and produces no QR.
                            resource.data?.run {
                                encodeQr(this)
                            }
                        }

                        ResourceStatus.ERROR -> {
                            // The message carries the key of the invalid input
                            when (resource.message) {
                                "PHONE" -> {
                                    layoutBinding.etPhoneNumber.error =
                                        getString(R.string.error_input_phone)
                                }
                                "TEXT" -> {
                                    layoutBinding.etInputText.error =
                                        getString(R.string.error_input_text)
                                }
                                "DATA_LONG" -> {
                                    layoutBinding.etInputText.error =
                                        getString(R.string.error_data_long)
                                }
                            }
                        }

                        else -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * Wired to the cancel button. It forwards false to the helper and does nothing once onDestroy
     * has cleared qrHelper.
     */
    private fun cancelRequest() {
        qrHelper?.requestContactPermission(false)
    }
}
