/*
 * Covers the CREATE tab entries that aren't plain forms, along with rules every form shares. Each
 * test starts a fresh CreateTab and drives the grid through it. Most tests compare
 * CreateTab.stored() rows before and after an action, and they wait on toasts or screens with
 * waitUntil, because saving and validation finish after the tap. Pickers and system services are
 * replaced with Robolectric shadows: the package manager, the contacts provider, and results
 * delivered back to the activity.
 */
package app.create

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.view.View
import app.AppStart
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.obralix.qrcode.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import productserver.ProductServer
import java.nio.file.Path

/** The CREATE tab's other entries and the create rules every form shares. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class CreateTabTest {

    @Test
    fun clipboardTextBecomesACode() {
        // On an empty clipboard the grid shows its own top message and no screen opens. The rest
        // of the test then sets a clip and taps the same item again.
        val tab = CreateTab()
        val before = tab.stored()
        tab.tapType(R.string.lbl_clipboard)
        val message = tab.grid().findViewById<View>(R.id.viewToastTop)
        assertEquals(listOf(tab.string(R.string.txt_no_content_clipboard)), AppStart.texts(message))
        // After 1.1 s of looper time the message is expected to be hidden.
        tab.idle(1100)
        assertEquals(View.GONE, message.visibility)

        val clipboard = tab.activity.getSystemService(ClipboardManager::class.java)
        // The surrounding spaces show that the stored content is trimmed, giving "meet at 5".
        clipboard.setPrimaryClip(ClipData.newPlainText("copied", "  meet at 5  "))
        tab.tapType(R.string.lbl_clipboard)
        tab.awaitCreated("ClipboardResultFragment")
        assertEquals(listOf("QR_CLIPBOARD|QR_CODE|meet at 5"), tab.stored() - before)
    }

    @Test
    fun shareFromOtherAppOpensItsHelpSheet() {
        val tab = CreateTab()
        tab.tapType(R.string.lbl_use_share_other_app)
        // single() also asserts that this tap added exactly one DialogFragment.
        val sheet = tab.activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        assertEquals("ShareDialogFragment", sheet.javaClass.simpleName)
        assertTrue(sheet.dialog!!.isShowing)
    }

    @Test
    fun secondCreateOfTheSameContentIsReportedAsDuplicate() {
        val tab = CreateTab()
        val before = tab.stored()
        tab.tapType(R.string.lbl_text)
        tab.type(R.id.et_input_text, "same text")
        tab.create()
        tab.awaitCreated("TextDetail")
        // Back returns to the text form with its field still filled, so the second create() sends
        // the same content without retyping.
        tab.back()
        tab.create()
        // The duplicate is reported by toast, and the row count below shows that nothing new was
        // written.
        tab.waitUntil("duplicate toast") { tab.toast() == tab.string(R.string.txt_duplicate_qrcode) }
        assertEquals(listOf("QR_TEXT|QR_CODE|same text"), tab.stored() - before)
    }

    @Test
    fun editingACreatedCodeRefillsItsForm() {
        val tab = CreateTab()
        tab.tapType(R.string.lbl_my_card)
        tab.type(R.id.etMyName, "Ann Lee")
        tab.type(R.id.etPhoneNumber, "+15551234567")
        tab.type(R.id.etEmail, "ann@example.com")
        tab.create()
        tab.awaitCreated("VCardDetailFragment")
        tab.click(R.id.ivEditResult)
        // The e-mail is the last field checked here, so waiting until it is filled means the
        // refill has reached the form.
        tab.waitUntil("vCard form refilled") { tab.top()?.javaClass?.simpleName == "CreateVCardFragment" && tab.edit(R.id.etEmail).text.isNotEmpty() }
        assertEquals(listOf("Ann Lee", "+15551234567", "ann@example.com"),
            listOf(R.id.etMyName, R.id.etPhoneNumber, R.id.etEmail).map { tab.edit(it).text.toString() })
    }

    /** The Wi-Fi form's password field goes with the encryption: none under "None", there again under WPA/WPA2. */
    @Test
    fun wifiPasswordFieldFollowsTheEncryption() {
        val tab = CreateTab()
        tab.tapType(R.string.lbl_wifi)
        tab.click(R.id.rdNone)
        // isShown is false when the view or any ancestor is not visible, so this holds whether the
        // field or its container is hidden.
        assertFalse(tab.view(R.id.etPassWord).isShown)
        tab.click(R.id.rdWPAWPA2)
        assertTrue(tab.view(R.id.etPassWord).isShown)
    }

    /** Each of the 13 barcode formats: an input breaking its rule is refused, a valid one is created in that format. */
    @Test
    fun barcodeFormatsCheckTheirRules() {
        // A local ProductServer on port 8765 serves the stub products file while the loop runs.
        val server = ProductServer(Path.of("stubs/productserver/products.json"), 8765)
        val tab = CreateTab()
        // 3100 characters are meant to be refused by the 2D formats, and Aztec gets twice that.
        val long = "x".repeat(3100)
        // button, refused input, valid input, stored format, created-code screen
        val formats = listOf(
            listOf(R.id.rdQrCode, "", "hello barcode", "QR_CODE", "TextDetail"),
            listOf(R.id.rdDataMatrix, long, "DM-42", "DATA_MATRIX", "BarcodeResultFragment"),
            listOf(R.id.rdAztec, long + long, "Aztec 42", "AZTEC", "BarcodeResultFragment"),
            listOf(R.id.rdPDF417, long, "PDF 42", "PDF_417", "BarcodeResultFragment"),
            listOf(R.id.rdEAN13, "5901234123450", "5901234123457", "EAN_13", "ProductDetailFragment"),
            listOf(R.id.rdEAN8, "96385075", "96385074", "EAN_8", "ProductDetailFragment"),
            listOf(R.id.rdUPCA, "036000291453", "036000291452", "UPC_A", "ProductDetailFragment"),
            listOf(R.id.rdUPCE, "2123456", "0123456", "UPC_E", "ProductDetailFragment"),
            listOf(R.id.rdCode128, "née", "ABC-123", "CODE_128", "ProductDetailFragment"),
            listOf(R.id.rdCode39, "code39", "CODE 39", "CODE_39", "BarcodeResultFragment"),
            listOf(R.id.rdCode93, "ü93", "CODE93", "CODE_93", "BarcodeResultFragment"),
            listOf(R.id.rdCodeBar, "12AB34", "A123456B", "CODABAR", "BarcodeResultFragment"),
            listOf(R.id.rdITF, "12345", "123456", "ITF", "BarcodeResultFragment"),
        )
        val refused = tab.string(R.string.txt_error_create_barcode)
        // Each row is a List<Any>, so the destructured values need the casts below. The bad inputs
        // break each format's standard rule. For example, 590123412345 has EAN-13 check digit 7,
        // not 0, and UPC-E needs number system 0 or 1. ITF needs an even digit count, and 12AB34
        // lacks valid Codabar start and stop characters.
        for ((button, bad, good, format, screen) in formats) {
            val before = tab.stored()
            // The previous iteration backed out to the grid, so the 2D barcode item is opened
            // again.
            tab.tapType(R.string.lbl_barcode_2d)
            tab.click(button as Int)
            tab.type(R.id.et_input_text, bad as String)
            tab.create()
            tab.waitUntil("$format refusing '$bad'") { tab.toast() == refused }
            assertEquals(before, tab.stored())
            tab.type(R.id.et_input_text, good as String)
            tab.create()
            tab.awaitCreated(screen as String)
            // Only the |format|raw suffix is matched, so the row's subType isn't checked. The
            // count must be exactly 1.
            assertEquals(format as String, 1, (tab.stored() - before).count { it.endsWith("|$format|$good") })
            // The first back leaves the created screen and the second leaves the form, back to the
            // grid.
            tab.back(); tab.back()
        }
        server.stop()
    }

    /** The app form lists launcher apps installed from the store; tapping one creates its store link. */
    @Test
    fun appFormCreatesTheStoreLinkOfAnInstalledApp() {
        val context = RuntimeEnvironment.getApplication()
        val pm = shadowOf(context.packageManager)
        // A fake app whose install source is the store package and which has a launcher activity
        // labelled "Notes".
        val info = ApplicationInfo().apply { packageName = "com.example.notes" }
        pm.installPackage(PackageInfo().apply { packageName = info.packageName; applicationInfo = info })
        pm.setInstallSourceInfo(info.packageName, "com.android.vending", "com.android.vending")
        // The test app itself gets no install source. The expected list holds only "Notes", so it
        // must not be listed.
        pm.setInstallSourceInfo(context.packageName, null, null)
        pm.addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = info.packageName; name = "Main"; applicationInfo = info; nonLocalizedLabel = "Notes" }
        })
        val tab = CreateTab()
        val before = tab.stored()
        tab.tapType(R.string.lbl_app)
        val list = tab.view(R.id.rvApps) as RecyclerView
        tab.waitUntil("app list") { list.childCount > 0 }
        // Each row shows the label and the package name, in that order.
        assertEquals(listOf("Notes", "com.example.notes"), (0 until list.childCount).flatMap { AppStart.texts(list.getChildAt(it)) })
        AppStart.tap(list.getChildAt(0))
        tab.awaitCreated("AppResultFragment")
        // The store link is built from the package name.
        assertEquals(listOf("QR_APP|QR_CODE|https://play.google.com/store/apps/details?id=com.example.notes"), tab.stored() - before)
    }
    /** The phone form's contact button: with READ_CONTACTS granted it opens the picker; the picked number fills the field. */
    @Test
    fun contactPickerFillsThePhoneNumber() {
        // Routes queries on the contacts authority to the Contacts provider below, so the picked
        // uri resolves to its single row.
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        // Without this grant the contact button is not expected to open the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        val tab = CreateTab()
        tab.tapType(R.string.lbl_phone)
        tab.click(R.id.iv_add_phone)
        val pick = shadowOf(tab.activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // Delivers the picker result as if a contact row with id 7 was chosen. The shadow provider
        // answers for any uri.
        shadowOf(tab.activity).receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().setData(Uri.parse("content://${ContactsContract.AUTHORITY}/data/7")))
        tab.idle()
        // The provider returns "090 123-4567", so the field expects spaces and the dash removed.
        assertEquals("0901234567", tab.edit(R.id.et_phone_number).text.toString())
    }

    /** The e-mail form's account button opens the account picker; the chosen account fills the recipient. */
    @Test
    fun accountPickerFillsTheRecipient() {
        val tab = CreateTab()
        tab.tapType(R.string.lbl_email)
        tab.click(R.id.iv_add_email)
        val pick = shadowOf(tab.activity).nextStartedActivityForResult
        // "authAccount" is the AccountManager key for the chosen account name.
        shadowOf(tab.activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("authAccount", "ann@example.com"))
        tab.idle()
        assertEquals("ann@example.com", tab.edit(R.id.et_to_email).text.toString())
    }

    /** The system contacts provider: one picked phone row. */
    class Contacts : ContentProvider() {
        /**
         * Returns one row for any uri. Column data1 holds the number and every other requested
         * column gets "Ann". A null projection would throw at the !!.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            MatrixCursor(projection).apply { addRow(projection!!.map { if (it == "data1") "090 123-4567" else "Ann" }) }
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }
}
