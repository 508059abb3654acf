/*
 * Builds the email form of a QR creation screen, with inputs for recipient, subject and body, and
 * an icon that opens the Google account chooser to fill in the recipient. The base class drives
 * the flow through the overridden hooks. subscribe reads the inputs and passes them to the view
 * model for validation, and observeViewModels reacts to the view model's results stream. A success
 * result goes to encodeQr, while an error result names the failing check by a message key, which
 * sets that field's error text or shows a toast. fillFromEntity loads a stored email record back
 * into the inputs.
 */
package app.contact

import android.app.Activity
import android.content.Intent
import android.os.Bundle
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
import com.google.android.gms.common.AccountPicker
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity
import com.obralix.qrcode2023.data.models.qr.QREmail
import app.elvirio.ResourceStatus
import app.binding.CreateEmailBinding
import app.qr.base.BaseCreateFragment
import app.qrcode2.bindClearIconVisibility
import app.qrcode2.clearInputAndFocus
import app.util.setOnClickAction
import app.util.showToastWarning
import createqr.viewmodels.CreateEmailViewModel
import kotlinx.coroutines.launch

class CreateEmailFragment : BaseCreateFragment() {

    private lateinit var layoutBinding: CreateEmailBinding

    private lateinit var emailViewModel: CreateEmailViewModel

    override fun getTitle(): String =
        getString(R.string.lbl_email)

    override fun getPriority(): Int =
        R.drawable.ic_email

    override fun getLabel(): String =
        getString(R.string.lbl_email)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to this fragment, so the same instance survives view recreation
        // for as long as the fragment lives.
        emailViewModel = ViewModelProvider(this)[CreateEmailViewModel::class.java]
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        layoutBinding = CreateEmailBinding.inflate(inflater, container, false)
        return layoutBinding.root
    }

    override fun setupViews() {
        super.setupViews()
        observeViewModels()
        // This uses layoutBinding, so it must run after createContentView has inflated the layout.
        // Each clear icon is paired with one input: clear1 with the recipient, clear2 with the
        // subject and clear3 with the message.
        setOnClickAction(layoutBinding.addEmailIcon) { startAccountPicker() }
        layoutBinding.messageInput.apply {
            imeOptions = EditorInfo.IME_ACTION_DONE
            // setRawInputType changes only the keyboard's input type, so the message keyboard
            // shows a Done key together with IME_ACTION_DONE.
            setRawInputType(InputType.TYPE_CLASS_TEXT)
        }

        setOnClickAction(layoutBinding.clear1) { layoutBinding.toInput.clearInputAndFocus() }
        setOnClickAction(layoutBinding.clear2) { layoutBinding.subjectInput.clearInputAndFocus() }
        setOnClickAction(layoutBinding.clear3) { layoutBinding.messageInput.clearInputAndFocus() }
        layoutBinding.toInput.bindClearIconVisibility(layoutBinding.clear1)
        layoutBinding.subjectInput.bindClearIconVisibility(layoutBinding.clear2)
        layoutBinding.messageInput.bindClearIconVisibility(layoutBinding.clear3)
    }

    override fun clearFocusAndHideKeyboard() {
        // Errors are cleared before the base call, so dismissing the keyboard also removes
        // validation messages left by an earlier subscribe.
        layoutBinding.toInput.error = null
        layoutBinding.subjectInput.error = null
        layoutBinding.messageInput.error = null
        super.clearFocusAndHideKeyboard()
    }

    override fun getEditTexts(): List<EditText> {
        // The base class gets the fields in the order recipient, subject, message.
        return mutableListOf<EditText>().apply {
            add(layoutBinding.toInput)
            add(layoutBinding.subjectInput)
            add(layoutBinding.messageInput)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            // The value 900 must match the request code passed in startAccountPicker. The chosen
            // account name is read from the "authAccount" extra.
            if (requestCode == 900) {
                clearFocusAndHideKeyboard()
                if (data != null) {
                    val email = data.getStringExtra("authAccount")
                    layoutBinding.toInput.setText(email)
                    // The selection is posted so it runs after setText has taken effect, which
                    // puts the cursor at the end of the text. For example, a 15-character address
                    // gets cursor index 15.
                    layoutBinding.toInput.post {
                        layoutBinding.toInput.setSelection(email!!.length)
                    }
                }
            }
        }
        // super is called for every result, so other request codes still reach the base class.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun fillFromEntity(qrCodeEntity: QRCodeEntity) {
        if (qrCodeEntity.qrDetail != null) {
            // This cast expects the detail of an email record to be a QREmail. When the detail is
            // null, the fields are left unchanged.
            val email = qrCodeEntity.qrDetail as QREmail
            layoutBinding.toInput.setText(email.tos)
            layoutBinding.subjectInput.setText(email.subject)
            layoutBinding.messageInput.setText(email.body)
        }
    }

    override fun subscribe(callback: () -> Unit) {
        // Only the recipient is trimmed, so spaces around the subject and body are kept. The
        // validation outcome arrives later through results.
        val to = layoutBinding.toInput.text.toString().trim()
        val subject = layoutBinding.subjectInput.text.toString()
        val body = layoutBinding.messageInput.text.toString()
        emailViewModel.validateInputEmail(to, subject, body)
    }

    private fun observeViewModels() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs while the view lifecycle is at least CREATED, so results that arrive
            // while the view is stopped are still handled.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                emailViewModel.results.collect {
                    when (it.status) {
                        ResourceStatus.SUCCESS -> {
                            it.data?.let { qrCodeEncode ->
                                encodeQr(qrCodeEncode)
                            }
                        }

                        ResourceStatus.ERROR -> {
                            // Keys are matched as exact strings, and an unmatched key changes
                            // nothing.
                            when (it.message) {
                                "EMAIL" -> {
                                    val emailTo = layoutBinding.toInput.text.toString().trim()
                                    // The EMAIL key yields one of two messages. An empty recipient
                                    // gets the input-required text, while a non-empty one such as
                                    // "abc" gets the validation text.
                                    if (emailTo.isEmpty()) {
                                        layoutBinding.toInput.error = getString(R.string.error_input_email)
                                    } else {
                                        layoutBinding.toInput.error = getString(R.string.error_validate_email)
                                    }
                                }

                                "SUBJECT" -> {
                                    layoutBinding.subjectInput.error = getString(R.string.error_input_subject)
                                }

                                "INPUT_MASSAGE" -> {
                                    layoutBinding.messageInput.error = getString(R.string.error_input_message)
                                }

                                "DATA_LONG" -> {
                                    // This error has no single field, so it is shown as a toast
                                    // instead.
                                    showToastWarning(requireContext(), getString(R.string.error_data_long))
                                }
                            }
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    private fun startAccountPicker() {
        // Only accounts of type "com.google" are offered. With setAlwaysShowAccountPicker(false),
        // a single matching account may be returned without the chooser being shown.
        val accountChooserOptions = AccountPicker.AccountChooserOptions.Builder()
            .setAllowableAccountsTypes(listOf("com.google"))
            .setAlwaysShowAccountPicker(false)
            .build()
        val googleAccountIntent = AccountPicker.newChooseAccountIntent(accountChooserOptions)
        startActivityForResult(googleAccountIntent, 900)
    }
}
