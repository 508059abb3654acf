/*
 * Lets a fragment pick a contact once READ_CONTACTS is granted, then reads that contact's postal
 * address, organization, email and website from the contacts provider. The constructor registers
 * three result launchers. requestContactPermission either requests the permission or runs
 * onPermissionGranted, which opens the picker and passes the returned URI to the caller's
 * callback. A denial shows a dialog whose retry button asks again or opens app settings, and the
 * permission is asked again after returning from settings. The getters are independent queries
 * keyed by contact id that fall back to empty strings.
 */
package app.util

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.ContactsContract
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.util2.ClipboardHelper
import com.obralix.qrcode.R
import timber.log.Timber

/**
 * Must be constructed while the fragment is being created, because registerForActivityResult
 * throws once the fragment has reached STARTED.
 */
class ContactHelper(mFragment: Fragment, resultContact: (Uri) -> Unit) {
    private val fragment: Fragment = mFragment
    private val permissionLauncher: ActivityResultLauncher<String>
    private val appSettingsLauncher: ActivityResultLauncher<Intent>
    private val pickContactLauncher: ActivityResultLauncher<Intent>
    /**
     * Assigned last in init; the launcher callbacks that call it only run after construction, so
     * they always see it set.
     */
    private val onPermissionGranted: Runnable
    /**
     * Shown after a denial. When showSetting is true, retry opens the app settings page instead of
     * re-requesting. The positive button has no listener and only dismisses.
     */
    private fun showPermissionDialog(showSetting: Boolean) {
        AlertDialog.Builder(fragment.requireActivity())
            .setTitle(R.string.message_permission_denied)
            .setMessage(R.string.message_rationale_read_contact)
            .setPositiveButton(R.string.btn_im_sure, null)
            .setNegativeButton(
                R.string.btn_retry
            ) { dialog: DialogInterface?, which: Int ->
                if (showSetting) {
                    appSettingsLauncher.launch(ClipboardHelper.createAppSettingsIntent(fragment.requireContext()))
                } else {
                    permissionLauncher.launch(Manifest.permission.READ_CONTACTS)
                }
            }.show()
    }

    /**
     * On Android 11 and later the permission is always checked. On older versions it is checked
     * only when checkPermission is true; otherwise the picker opens directly.
     */
    fun requestContactPermission(checkPermission: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R || checkPermission) {
            if (ContextCompat.checkSelfPermission(
                    fragment.requireContext(),
                    Manifest.permission.READ_CONTACTS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissionLauncher.launch(Manifest.permission.READ_CONTACTS)
                // Returning here means the picker opens later from the permission callback, and
                // only if the grant succeeds.
                return
            }
        }
        onPermissionGranted.run()
    }

    @SuppressLint("Range")
    fun getPostalAddress(contactId: String, context: Context): Triple<String, String, String> {
        var postCode = ""
        var region = ""
        var address = ""
        // Get all postal addresses for the contact
        val projection = null
        val uri = ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI
        val cursor = context.contentResolver.query(
            uri, projection, ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID + "=?", arrayOf(contactId), null
        )
        if (cursor != null) {
            // Each row overwrites the three values, so the last row returned wins. With no rows or
            // a null cursor, all three stay empty.
            while (cursor.moveToNext()) {
                val street = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET))
                val city = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY))
                val country = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY))
                // Joins non-empty parts with dashes. For example, street null, city Paris and
                // country France give "-Paris-France", because the city's dash is added even
                // without a street.
                val builder = StringBuilder()
                if (!street.isNullOrEmpty()) builder.append(street)
                if (!city.isNullOrEmpty()) builder.append("-").append(city)
                if (!country.isNullOrEmpty()) {
                    builder.append("-")
                    builder.append(country)
                }
                address = builder.toString()
                postCode = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE)) ?: ""
                region = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION)) ?: ""
            }
            cursor.close()
        }

        return Triple(address, postCode, region)
    }

    @SuppressLint("Recycle", "Range")
    fun getOrganization(context: Context, contactId: String): Pair<String, String> {
        var organization = ""
        var title = ""
        val projection = arrayOf(
            ContactsContract.CommonDataKinds.Organization.COMPANY, ContactsContract.CommonDataKinds.Organization.TITLE
        )
        // The Data table mixes every data kind, so the MIME type filter keeps only organization
        // rows. The type constant is inlined as a quoted literal, while the id is bound through
        // the placeholder.
        val selection = (ContactsContract.CommonDataKinds.Organization.CONTACT_ID + " = ? AND " + ContactsContract.CommonDataKinds.Organization.MIMETYPE + " = '" + ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE + "'")
        val cursor = context.contentResolver.query(
            ContactsContract.Data.CONTENT_URI, projection, selection, arrayOf(contactId), null
        )
        if (cursor != null) {
            // Only the first matching row is read; null columns become empty strings.
            if (cursor.moveToFirst()) {
                organization = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY)) ?: ""
                title = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE)) ?: ""
            }
            cursor.close()
        }
        return Pair(organization, title)
    }

    @SuppressLint("Range", "Recycle")
    fun getEmail(contactId: String, context: Context): String {
        var email = ""
        // Email.CONTENT_URI holds only email rows, so no MIME type filter is needed. Only the
        // first row is used, and a null address leaves the result empty.
        val uri = ContactsContract.CommonDataKinds.Email.CONTENT_URI
        val selection = ContactsContract.CommonDataKinds.Email.CONTACT_ID + "=?"
        val selectionArgs = arrayOf(contactId)
        val cursor = context.contentResolver.query(uri, null, selection, selectionArgs, null)
        if (cursor != null) {
            val emailIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS)
            if (cursor.moveToFirst()) {
                val emailAddress = cursor.getString(emailIndex)
                if (emailAddress != null) email = emailAddress
            }
            cursor.close()
        }
        return email
    }

    @SuppressLint("Range", "Recycle")
    fun getWebsite(context: Context, contactId: String): String {
        var website = ""

        val projection = arrayOf(
            ContactsContract.CommonDataKinds.Website.URL
        )
        // As in getOrganization, the MIME type filter restricts Data rows to website entries of
        // the given contact. Only the first row is read.
        val selection = (ContactsContract.CommonDataKinds.Website.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = '" + ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE + "'")


        val cursor = context.contentResolver.query(ContactsContract.Data.CONTENT_URI, projection, selection, arrayOf(contactId), null)
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                val websiteUrl = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Website.URL))
                if (websiteUrl != null) website = websiteUrl
            }
            cursor.close()
        }
        return website
    }

    init {
        permissionLauncher = mFragment.registerForActivityResult(RequestPermission()) { isGranted ->
            if (isGranted) {
                Timber.d("result of request permission : Granted!")
                onPermissionGranted.run()
            } else {
                // After a denial, a false rationale flag means the system will not show the prompt
                // again, so the dialog offers app settings. A true flag lets retry request
                // directly.
                if (!fragment.shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
                    Timber.d("result of request permission : Ignored!")
                    showPermissionDialog(true)
                } else {
                    Timber.d("result of request permission : Not granted!")
                    Timber.d("start request permission...")
                    showPermissionDialog(false)
                }
            }
        }
        // Whatever the settings screen returns, the permission is requested again. If it was
        // granted there, the request succeeds without UI and the picker opens.
        appSettingsLauncher = mFragment.registerForActivityResult(StartActivityForResult()) { result: ActivityResult? ->
            permissionLauncher.launch(Manifest.permission.READ_CONTACTS)
        }
        // A cancelled pick carries no data, so the callback fires only when a URI comes back.
        pickContactLauncher = mFragment.registerForActivityResult(StartActivityForResult()) { result: ActivityResult ->
            val intent = result.data
            if (intent != null) {
                val data = intent.data
                if (data != null) {
                    resultContact.invoke(data)
                }
            }
        }
        onPermissionGranted = Runnable {
            pickContactLauncher.launch(
                Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI).apply {
                    // The phone content type makes the picker list phone entries, so the returned
                    // URI points at a phone row.
                    type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
                },
            )
        }
    }
}
