/*
 * Builds a contact-card QR code from a form with name, phone, email, address, birthday,
 * organization and note fields. The form can be prefilled from a stored entity, and its values are
 * packed into a QRVCard that goes to CreateVCardViewModel for validation. The birthday is chosen
 * in a DatePickerDialog whose result arrives in onDateSet; one shared Calendar holds that date for
 * both the picker and the prefill. The view model's encodeResult flow is collected from
 * onViewCreated: on success the data goes to encodeQr, and on error a message key becomes a field
 * error or a toast.
 */
package app.contact

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.DatePicker
import android.widget.EditText
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.elvirio.ResourceStatus
import app.binding.CreateVcardBinding
import createqr.viewmodels.CreateVCardViewModel
import app.qr.base.BaseCreateFragment
import app.qrcode2.bindClearIconVisibility
import app.qrcode2.clearInputAndFocus
import app.util.QrActionHelper
import app.util.UiUtils
import app.util.setOnClickAction
import app.util.showToastMessage
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity
import com.obralix.qrcode2023.data.models.qr.QRVCard
import kotlinx.coroutines.launch
import java.util.Calendar

/**
 * Being open, with a protected binding and an open observeViewModels, the class lets a subclass
 * reuse the form, and it acts as its own date-set listener.
 */
open class CreateVCardFragment : BaseCreateFragment(), DatePickerDialog.OnDateSetListener {
    /**
     * Assigned in onCreate, so it exists before onViewCreated starts collecting and before
     * subscribe can run.
     */
    private lateinit var viewModel: CreateVCardViewModel
    /**
     * Assigned in createContentView; every method that touches the fields needs that step to have
     * run first.
     */
    protected lateinit var layoutBinding: CreateVcardBinding
    /**
     * Holds the birthday currently chosen. It starts at the current instant and seeds the picker's
     * initial year, month and day.
     */
    private var calendar: Calendar = Calendar.getInstance()

    /**
     * The picked values are written into the shared calendar before the check, so a rejected pick
     * has to be undone by the reset below.
     */
    override fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        calendar[Calendar.YEAR] = year
        calendar[Calendar.MONTH] = monthOfYear
        calendar[Calendar.DAY_OF_MONTH] = dayOfMonth

        // validate chọn ngày sinh phải nhỏ hơn ngày hiện tại
        if (calendar.timeInMillis > System.currentTimeMillis()) {
            // Resetting to now means the next picker opens at today, not at the rejected future
            // day; returning early leaves the birthday text unchanged.
            calendar = Calendar.getInstance()
            showToastMessage(
                requireContext(),
                getString(R.string.msg_alert_birthday_less_than_current)
            )
            return
        }

        // Only a date that passed the check reaches the displayed text, and subscribe later reads
        // that formatted text as the birthday.
        layoutBinding.birthday.text = QrActionHelper.formatDate(
            requireContext(), calendar.timeInMillis
        )
    }

    /**
     * Lists the six typed inputs in form order; birthday is left out because it is set by the
     * picker, not typed.
     */
    override fun getEditTexts(): MutableList<EditText> {
            val editTexts = mutableListOf<EditText>()
            editTexts.add(layoutBinding.myName)
            editTexts.add(layoutBinding.phoneNumber)
            editTexts.add(layoutBinding.email)
            editTexts.add(layoutBinding.address)
            editTexts.add(layoutBinding.org)
            editTexts.add(layoutBinding.note)
            return editTexts
        }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        layoutBinding = CreateVcardBinding.inflate(inflater, container, false)
        return layoutBinding.root
    }

    @SuppressLint("SetTextI18n")
    override fun fillFromEntity(qrCodeEntity: QRCodeEntity) {
        qrCodeEntity.qrDetail?.let {
            val qrvCard = it as QRVCard
            layoutBinding.apply {
                // First and last name are joined with a space and trimmed, so a first name "Ann"
                // with an empty last name gives "Ann" with no trailing space.
                myName.setText((qrvCard.firstName + " " + qrvCard.lastName).trim())
                address.setText(qrvCard.address.trim())
                phoneNumber.setText(qrvCard.phone)
                email.setText(qrvCard.email.trim())
                // Syncing the calendar makes the picker open at the stored birthday instead of
                // today.
                calendar.timeInMillis = UiUtils.parseDateToMillis(qrvCard.birthday)
                birthday.text = UiUtils.formatDate(requireContext(), qrvCard.birthday)
                org.setText(qrvCard.org.trim())
                note.setText(qrvCard.note.trim())
            }
        }
    }

    override fun subscribe(callback: () -> Unit) {
        // Typed fields are trimmed; the birthday is taken exactly as its formatted display text.
        val name: String = layoutBinding.myName.text.toString().trim()
        val phoneNumber: String = layoutBinding.phoneNumber.text.toString().trim()
        val email: String = layoutBinding.email.text.toString().trim()
        val address: String = layoutBinding.address.text.toString().trim()
        val birthday: String = layoutBinding.birthday.text.toString()
        val org: String = layoutBinding.org.text.toString().trim()
        val note: String = layoutBinding.note.text.toString().trim()

        // The whole name goes into firstName and lastName is not set, so fillFromEntity's join
        // later shows it as a single name.
        val vCard = QRVCard().apply {
            this.address = address
            firstName = name
            this.phone = phoneNumber
            this.email = email
            this.birthday = birthday
            this.org = org
            this.note = note
        }

        // The only feedback this fragment handles comes from encodeResult, collected in
        // observeViewModels.
        viewModel.validateInputVCard(vCard)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Using this fragment as the owner scopes the view model to the fragment rather than to
        // its view.
        viewModel = ViewModelProvider(this)[CreateVCardViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layoutBinding.apply {
            // Setting the raw input type to plain text without the multi-line flag lets the
            // keyboard show the Done action instead of a newline key.
            note.imeOptions = EditorInfo.IME_ACTION_DONE
            note.setRawInputType(InputType.TYPE_CLASS_TEXT)

            // Clear buttons are paired by number with their fields; the birthday has no clear
            // button, and tapping it opens the picker.
            clear1.setOnClickAction { myName.clearInputAndFocus() }
            clear2.setOnClickAction { phoneNumber.clearInputAndFocus() }
            clear3.setOnClickAction { email.clearInputAndFocus() }
            clear4.setOnClickAction { address.clearInputAndFocus() }
            birthday.setOnClickAction { showDatePicker() }
            clear6.setOnClickAction { org.clearInputAndFocus() }
            clear7.setOnClickAction { note.clearInputAndFocus() }

            // Binding visibility of clear button to the text field
            myName.bindClearIconVisibility(clear1)
            phoneNumber.bindClearIconVisibility(clear2)
            email.bindClearIconVisibility(clear3)
            address.bindClearIconVisibility(clear4)
            org.bindClearIconVisibility(clear6)
            note.bindClearIconVisibility(clear7)
        }

        // Started after the listeners are bound, so the error handlers can act on a fully set-up
        // view.
        observeViewModels()
    }

    override fun getLabel(): String {
        return getString(R.string.lbl_card)
    }

    override fun getTitle(): String {
        return getString(R.string.lbl_my_card)
    }

    override fun getPriority(): Int {
        return R.drawable.ic_vcard
    }

    /**
     * The dialog opens at the calendar's current date and reports back through onDateSet on this
     * fragment.
     */
    private fun showDatePicker() {
        val datePickerDialog = DatePickerDialog(
            // Context
            requireContext(),
            // DatePicker dialog callback
            this,
            // Year, Month, Day
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH]
        )

        // Giới hạn ngày có thể chọn là ngày hiện tại
        datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
        // Hiển thị Dialog date picker
        datePickerDialog.show()
    }

    override fun onResume() {
        super.onResume()
    }

    open fun observeViewModels() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collects while the fragment's view is at least CREATED and ends when that view is
            // destroyed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Each emission is handled by status. A SUCCESS without data, and any status other
                // than SUCCESS or ERROR, are ignored.
                viewModel.encodeResult.collect {
                    when (it.status) {
                        ResourceStatus.SUCCESS -> {
                            it.data?.let { encodeResult ->
                                encodeQr(encodeResult)
                            }
                        }

                        ResourceStatus.ERROR -> {
                            layoutBinding.apply {
                                // The message is a key naming the failing field. Keys for typed
                                // fields set an inline error on that field. BIRTHDAY has no
                                // editable field, so the keyboard is hidden and a toast is shown.
                                // DATA_LONG also uses a toast. A null message or an unknown key
                                // changes nothing.
                                it.message?.let { message ->
                                    when (message) {
                                        "FULL_NAME" -> {
                                            myName.error =
                                                getString(R.string.error_input_full_name)
                                        }
                                        "PHONE" -> {
                                            phoneNumber.error = getString(R.string.error_input_phone)
                                        }
                                        "EMAIL" -> {
                                            email.error = getString(R.string.error_input_email)
                                        }
                                        "ADDRESS" -> {
                                            address.error = getString(R.string.error_input_address)
                                        }
                                        "BIRTHDAY" -> {
                                            clearFocusAndHideKeyboard()
                                            showToastMessage(
                                                requireContext(),
                                                getString(R.string.error_input_birthday)
                                            )
                                        }
                                        "ORG" -> {
                                            org.error = getString(R.string.error_input_org)
                                        }
                                        "NOTE" -> {
                                            note.error = getString(R.string.error_input_note)
                                        }
                                        "DATA_LONG" -> {
                                            showToastMessage(
                                                requireContext(),
                                                getString(R.string.error_data_long)
                                            )
                                        }
                                        else -> {}
                                    }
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
