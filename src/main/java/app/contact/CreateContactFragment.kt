package app.contact

import android.accounts.AccountManager
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.binding.CreateContactBinding
import app.elvirio.ResourceStatus
import app.qr.base.BaseCreateFragment
import app.qrcode2.bindClearIconVisibility
import app.qrcode2.clearInputAndFocus
import app.util.ContactHelper
import app.util.QrActionHelper
import app.util.setOnClickAction
import app.util.showToastWarning
import com.google.android.gms.common.AccountPicker
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity
import com.obralix.qrcode2023.data.models.qr.QRContact
import com.utility.UtilsLib
import createqr.viewmodels.CreateContactViewModel
import kotlinx.coroutines.launch

/**
 * Manual Contact creation screen
 * Outputs a single QR code for a user's data to be maked into a contact.
 */
class CreateContactFragment : BaseCreateFragment() {

    private var contactHelper: ContactHelper? = null
    private lateinit var viewModel: CreateContactViewModel
    private lateinit var layoutBinding: CreateContactBinding

    /**
     * Activity result launcher for the Google account picker.
     * Delivers the [ActivityResult] to [onAccountPicked].
     */
    private lateinit var launcherEmail: ActivityResultLauncher<Intent>

    /**
     * Only Google accounts are offered; with setAlwaysShowAccountPicker(false) the chooser may
     * skip its dialog and return at once when a single such account exists. The options and intent
     * are built once, at construction.
     */
    private val options = AccountPicker.AccountChooserOptions.Builder()
        .setAllowableAccountsTypes(listOf("com.google"))
        .setAlwaysShowAccountPicker(false)
        .build()

    /**
     * Intent to launch account picker for selecting a Google account.
     */
    private val accountIntent: Intent = AccountPicker.newChooseAccountIntent(options)

    /**
     * Launches the Google account picker dialog.
     * If an account is selected,
     * sets the selected email address to the `toEmail` field.
     */
    private fun launchAccountPicker() {
        layoutBinding.toEmail.requestFocus()
        launcherEmail.launch(accountIntent)
    }

    /**
     * Callback for handling the result of the account picker.
     * @param result Activity result from the account picker dialog.
     * If an account is selected, sets the selected email address to the `toEmail` field.
     */
    private fun onAccountPicked(result: ActivityResult?) {
        if (
            result != null && result.resultCode == Activity.RESULT_OK
            && result.data != null
        ) {
            val accountName = result.data!!.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)
            layoutBinding.toEmail.setText(accountName)
            // The selection is moved in a posted runnable so it runs after setText has been
            // applied. The length comes from the same string just set, so it equals the field's
            // length.
            layoutBinding.toEmail.post { moveCursorToEnd(accountName!!) }
            // An error is only cleared when the picked name is a valid e-mail; otherwise any
            // earlier error stays on the field.
            if (UtilsLib.validateEmail(accountName)) {
                layoutBinding.toEmail.error = null
            }
        }
    }

    /**
     * Move the cursor of the e-mail field to the end of [text].
     * @param text The text to move the cursor to the end of.
     */
    private fun moveCursorToEnd(text: String) {
        layoutBinding.toEmail.setSelection(text.length)
    }

    /**
     * Focuses on the phone number field and requests contact permission.
     */
    private fun focusPhoneField() {
        layoutBinding.phoneNumber.requestFocus()
        // The flag tells the helper whether runtime permissions apply (API 23 and up).
        contactHelper?.requestContactPermission(Build.VERSION.SDK_INT >= 23)
    }

    override fun getEditTexts(): List<EditText> {
        return listOf(
            layoutBinding.myName,
            layoutBinding.address,
            layoutBinding.phoneNumber,
            layoutBinding.toEmail,
            layoutBinding.company,
            layoutBinding.jobTitle,
            layoutBinding.website,
            layoutBinding.zipcode,
            layoutBinding.region
        )
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        layoutBinding = CreateContactBinding.inflate(inflater, container, false)
        return layoutBinding.root
    }

    /**
     * Registers the account picker launcher, the click actions of the
     * add and clear icons, and the visibility of the clear icons.
     */
    override fun setupViews() {
        super.setupViews()
        // launcherEmail is lateinit, so it is registered here before the click actions that reach
        // launchAccountPicker are wired below; a click before this line would throw
        // UninitializedPropertyAccessException.
        launcherEmail = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> onAccountPicked(result) }
        setOnClickAction(
            layoutBinding.addPhoneIcon,
            action = onPhoneBoxClick
        )
        setOnClickAction(
            layoutBinding.addEmailIcon,
            action = onAccountPickerClick
        )
        setOnClickAction(
            layoutBinding.clearMyName
        ) {
            layoutBinding.myName.clearInputAndFocus()
        }
        setOnClickAction(
            layoutBinding.clearAddress
        ) {
            layoutBinding.address.clearInputAndFocus()
        }
        setOnClickAction(
            layoutBinding.clearPhoneNumber
        ) {
            layoutBinding.phoneNumber.clearInputAndFocus()
        }
        setOnClickAction(
            layoutBinding.clearToEmail
        ) {
            layoutBinding.toEmail.clearInputAndFocus()
        }
        setOnClickAction(
            layoutBinding.clearCompany
        ) {
            layoutBinding.company.clearInputAndFocus()
        }
        setOnClickAction(
            layoutBinding.clearJobTitle
        ) {
            layoutBinding.jobTitle.clearInputAndFocus()
        }
        setOnClickAction(
            layoutBinding.clearWebsite
        ) {
            layoutBinding.website.clearInputAndFocus()
        }
        setOnClickAction(
            layoutBinding.clearZipcode
        ) {
            layoutBinding.zipcode.clearInputAndFocus()
        }
        setOnClickAction(
            layoutBinding.clearRegion
        ) {
            layoutBinding.region.clearInputAndFocus()
        }
        // Setup clear button visibility bindings
        layoutBinding.myName.bindClearIconVisibility(layoutBinding.clearMyName)
        layoutBinding.address.bindClearIconVisibility(layoutBinding.clearAddress)
        layoutBinding.phoneNumber.bindClearIconVisibility(layoutBinding.clearPhoneNumber)
        layoutBinding.toEmail.bindClearIconVisibility(layoutBinding.clearToEmail)
        layoutBinding.company.bindClearIconVisibility(layoutBinding.clearCompany)
        layoutBinding.jobTitle.bindClearIconVisibility(layoutBinding.clearJobTitle)
        layoutBinding.website.bindClearIconVisibility(layoutBinding.clearWebsite)
        layoutBinding.zipcode.bindClearIconVisibility(layoutBinding.clearZipcode)
        layoutBinding.region.bindClearIconVisibility(layoutBinding.clearRegion)
    }

    @SuppressLint("SetTextI18n")
    override fun fillFromEntity(qrCodeEntity: QRCodeEntity) {
        qrCodeEntity.qrDetail?.let { qrDetail ->
            val contact = qrDetail as QRContact
            // First and last name are joined with one space. subscribe stores the whole name field
            // in firstName only, so a saved contact comes back with the full name in firstName.
            layoutBinding.myName.setText(
                "${contact.firstName} ${contact.lastName}",
            )
            layoutBinding.address.setText(contact.address)
            layoutBinding.phoneNumber.setText(contact.phone)
            layoutBinding.toEmail.setText(contact.email)
            layoutBinding.company.setText(contact.company)
            layoutBinding.jobTitle.setText(contact.jobTitle)
            layoutBinding.website.setText(contact.website)
            layoutBinding.zipcode.setText(contact.zipCode)
            layoutBinding.region.setText(contact.region)
        }
    }

    /**
     * Nothing is returned here; the outcome arrives through viewModel.encodeResults, collected in
     * observeViewModels.
     */
    override fun subscribe(callback: () -> Unit) {
        // grab value from I/O fields
        val myName = layoutBinding.myName.text.toString().trim()
        val address = layoutBinding.address.text.toString().trim()
        val phoneNumber = layoutBinding.phoneNumber.text.toString().trim()
        val toEmail = layoutBinding.toEmail.text.toString().trim()
        val company = layoutBinding.company.text.toString().trim()
        val jobTitle = layoutBinding.jobTitle.text.toString().trim()
        val website = layoutBinding.website.text.toString().trim()
        val zipcode = layoutBinding.zipcode.text.toString().trim()
        val region = layoutBinding.region.text.toString().trim()

        // Every field is stored trimmed, so input that is only whitespace becomes an empty string
        // before validation.
        val contact = QRContact()
        contact.firstName = myName
        contact.address = address
        contact.phone = phoneNumber
        contact.email = toEmail
        contact.company = company
        contact.jobTitle = jobTitle
        contact.website = website
        contact.zipCode = zipcode
        contact.region = region

        viewModel.validateInputContact(contact)
    }

    /**
     * Creates the view model and the [ContactHelper] whose callback
     * fills the fields with the details of the picked contact.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[CreateContactViewModel::class.java]
        contactHelper = ContactHelper(this) { contactUri ->
            val projection = arrayOf(
                ContactsContract.Data.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID
            )
            //use Ids above to get full contact data
            val cursor = requireContext().contentResolver
                .query(contactUri, projection, null, null, null)
            cursor?.use { cursor ->
                // Only the first row of the picked contact is read.
                if (!cursor.moveToFirst()) return@use

                val contactIdIndex = cursor.getColumnIndex(ContactsContract.Data.CONTACT_ID)

                // Data.CONTACT_ID and Phone.CONTACT_ID name the same column, so contactIdIndex,
                // phoneNumberIndex and phoneIdIndex all point at the contact id. Every helper
                // lookup below is keyed by that id.
                val phoneNumberIndex = cursor.getColumnIndex(
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                )
                val mobileNumberIndex = cursor.getColumnIndex(
                    ContactsContract.CommonDataKinds.Phone.NUMBER
                )

                val displayNameIndex = cursor.getColumnIndex(
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
                )
                val phoneIdIndex = cursor.getColumnIndex(
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                )

                // Spaces and dashes are stripped before the number is shown, e.g. "+1
                // 555-123-4567" becomes "+15551234567". Parentheses and dots are kept.
                val phoneNumber = (cursor.getString(mobileNumberIndex) ?: "")
                    .replace(" ", "")
                    .replace("-", "")
                layoutBinding.phoneNumber.setText(phoneNumber) //get mobile number
                layoutBinding.phoneNumber.setSelection(phoneNumber.length)
                // As with e-mail, the field error is cleared only when the cleaned number passes
                // the phone check.
                if (QrActionHelper.isPhoneNumber(phoneNumber)) {
                    layoutBinding.phoneNumber.error = null
                }
                cursor.getString(displayNameIndex)?.let {
                    layoutBinding.myName.setText(it)
                } // get display name

                // Each lookup below overwrites a field only with a non-empty value, so anything
                // already typed is kept when the contact lacks that detail.
                cursor.getString(phoneNumberIndex)?.let { id ->
                    contactHelper?.let { helper ->
                        helper.getEmail(id, requireContext())?.let { email ->
                            if (email.isNotEmpty()) {
                                layoutBinding.toEmail.setText(email)
                            }
                        }
                    }
                } //get email from phone_id

                cursor.getString(contactIdIndex)?.let { id ->
                    contactHelper?.let { helper ->
                        helper.getPostalAddress(id, requireContext())?.let { postal ->
                            val (strStreet, strZipCode, strCity) = postal
                            if (strStreet.isNotEmpty()) {
                                layoutBinding.address.setText(strStreet)
                            }
                            if (strZipCode.isNotEmpty()) {
                                layoutBinding.zipcode.setText(strZipCode)
                            }
                            if (strCity.isNotEmpty()) {
                                layoutBinding.region.setText(strCity)
                            }
                        }
                    }
                } // get address region zipcode

                cursor.getString(phoneIdIndex)?.let { id ->
                    contactHelper?.let { helper ->
                        helper.getOrganization(requireContext(), id)?.let { org ->
                            val (company, jobTitle) = org
                            if (company.isNotEmpty()) {
                                layoutBinding.company.setText(company)
                            }
                            if (jobTitle.isNotEmpty()) {
                                layoutBinding.jobTitle.setText(jobTitle)
                            }
                        }
                    }
                    // The website lookup uses the same contact id as the organization lookup.
                    contactHelper?.let { helper ->
                        helper.getWebsite(requireContext(), id)?.let { website ->
                            if (website.isNotEmpty()) {
                                layoutBinding.website.setText(website)
                            }
                        }
                    }
                } // get company jobTitle and website
                // use closes the cursor after all lookups have finished, and on any other exit.
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the helper makes the contactHelper?.let blocks in the picker callback do
        // nothing after destroy.
        contactHelper = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModels()
    }

    /**
     * Listens for changes in the results of the create qr
     * get encode data:
     *  - success: pass the encoded data to [encodeQr]
     *  - error: show error message
     * Starts a coroutine scope to collect the latest encode results
     * Observe [viewModel.encodeResults] while lifecycle is at least [Lifecycle.State.CREATED].
     */
    private fun observeViewModels() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts once the view is at least CREATED and is cancelled when the view
            // is destroyed. The scope belongs to the fragment's view, so each onViewCreated has
            // exactly one collector.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.encodeResults().collect { result ->
                    when (result.status) {
                        ResourceStatus.SUCCESS -> {
                            val encode = result.data
                            // A SUCCESS result with null data is ignored.
                            if (encode != null) {
                                encodeQr(encode)
                            }
                        }
                        ResourceStatus.ERROR -> {
                            with(layoutBinding) {
                                // These codes must match the message strings the view model emits.
                                // Any code not listed, or a null message, is ignored. Field codes
                                // put the error on that field; DATA_LONG shows a toast instead.
                                when (result.message) {
                                    "FULL_NAME" -> {
                                        myName.error = getString(R.string.error_input_full_name)
                                    }
                                    "ADDRESS" -> {
                                        address.error = getString(R.string.error_input_address)
                                    }
                                    "PHONE" -> {
                                        phoneNumber.error = getString(R.string.error_input_phone)
                                    }
                                    "EMAIL" -> {
                                        toEmail.error = getString(R.string.error_input_email)
                                    }
                                    "DATA_LONG" -> {
                                        showToastWarning(
                                            requireContext(),
                                            getString(R.string.error_data_long),
                                        )
                                    }
                                    else -> {}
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
     * Method to launch an account picker dialog.
     * Sets the value of the [EditText] to the selected account's email address.
     */
    private val onAccountPickerClick: () -> Unit = {
        launchAccountPicker()
    }

    /**
     * Focuses the phone number field and asks the [ContactHelper]
     * for the contact permission when the [View] is clicked.
     */
    private val onPhoneBoxClick: () -> Unit = {
        focusPhoneField()
    }

    override fun getTitle(): String {
        return getString(R.string.lbl_contact)
    }

    override fun getLabel(): String {
        return getString(R.string.lbl_contact)
    }

    override fun getPriority(): Int {
        // The value returned is a drawable resource id.
        return R.drawable.ic_contact
    }

    companion object
}
