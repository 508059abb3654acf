/*
 * Robolectric tests that hand GetDataScanActivity ACTION_SEND intents the way another app would:
 * plain text, vCard files, a QR code drawn as a PNG, and a CSV. share resolves each intent through
 * the package manager's filters before starting it. Each test then waits for the result fragment
 * and looks up the stored row in the app database. Results come from background work, so waitFor
 * alternates main-looper idling with real sleeps.
 */
package app.share

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.AppStart
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.obralix.qrcode.R
import com.obralix.qrcode2023.BaseApplication
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity
import com.obralix.qrcode2023.ui.scan.GetDataScanActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration
import kotlin.concurrent.thread

/** Another app shares into GetDataScanActivity. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ShareIntoAppTest {

    private val app get() = RuntimeEnvironment.getApplication()

    private fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun waitFor(what: String, condition: () -> Boolean) {
        // Runs up to 100 rounds of check, 100 ms of looper time and 50 ms of real sleep, about 5 s
        // of wall time, then fails with a message naming what it waited for.
        repeat(100) {
            if (condition()) return
            idle()
            // The sleep gives background threads real time, which advancing the looper's clock
            // alone does not.
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** The share as the system delivers it: resolved through the manifest's filters, then started. */
    private fun share(type: String, fill: Intent.() -> Unit): GetDataScanActivity {
        val intent = Intent(Intent.ACTION_SEND).setType(type).apply(fill)
        // single fails on zero or on several matching activities, so the manifest must route the
        // type to exactly one activity. distinct folds several matching filters of that one
        // activity.
        val target = app.packageManager.queryIntentActivities(intent, 0).map { it.activityInfo.name }.distinct().single()
        assertEquals(GetDataScanActivity::class.java.name, target)
        // setClassName makes the intent explicit for the resolved target before setup runs create,
        // start and resume.
        return Robolectric.buildActivity(GetDataScanActivity::class.java, intent.setClassName(app, target)).setup().get()
    }

    private fun stream(name: String, write: (File) -> Unit): Uri =
        Uri.fromFile(File(app.cacheDir, name).also(write))

    /**
     * A fragment counts as shown only once it is resumed in that container.
     */
    private fun shown(activity: GetDataScanActivity, container: Int): Fragment? =
        activity.supportFragmentManager.findFragmentById(container)?.takeIf { it.isResumed }

    private fun historyRow(format: BarcodeFormat, raw: String): QRCodeEntity? {
        var row: QRCodeEntity? = null
        // The lookup runs on its own thread and join waits for it, so row is set before it is
        // returned.
        thread { row = BaseApplication.appDatabase.getQrCodeEntityDao().findByFormatAndRaw(format, raw) }.join()
        return row
    }

    @Test
    fun sharedTextOpensItsCodeAndIsSavedToHistory() {
        val text = "Meet at the north gate at 10"
        val activity = share("text/plain") { putExtra(Intent.EXTRA_TEXT, text) }
        waitFor("the result screen") { shown(activity, R.id.fr_full_fragment) != null }

        assertTrue(AppStart.texts(shown(activity, R.id.fr_full_fragment)!!.requireView()).any { text in it })
        assertEquals("QR_TEXT", historyRow(BarcodeFormat.QR_CODE, text)!!.subType)
    }

    /** The .vcf is read as UTF-8: accents are shown and stored as written. */
    @Test
    fun sharedVCardBecomesAContactCode() {
        val vcard = "BEGIN:VCARD\r\nVERSION:3.0\r\nN:Müller;Jürgen\r\nFN:Jürgen Müller\r\nTEL:+15551234567\r\nEMAIL:jane@mail.example\r\nEND:VCARD\r\n"
        // writeText writes the file as UTF-8, and the file is shared by file URI from the cache
        // folder.
        val activity = share("text/x-vcard") { putExtra(Intent.EXTRA_STREAM, stream("jurgen.vcf") { it.writeText(vcard) }) }
        waitFor("the contact screen") { shown(activity, R.id.fr_full_fragment) != null }

        assertTrue(AppStart.texts(shown(activity, R.id.fr_full_fragment)!!.requireView()).any { "Jürgen" in it })
        // The stored raw text is the card without its trailing CRLF.
        assertEquals("QR_CONTACT", historyRow(BarcodeFormat.QR_CODE, vcard.trim())!!.subType)
    }

    /** Each result reaches its screen, however soon after the share the background work ends. */
    @Test
    fun severalSharesInARowEachOpenTheirScreenAndAddARow() {
        // Even rounds share text and odd rounds share a card. Each round waits for its own screen
        // before the next share starts.
        repeat(12) { i ->
            val vcard = "BEGIN:VCARD\r\nVERSION:3.0\r\nN:Roe;Ann $i\r\nFN:Ann $i Roe\r\nEND:VCARD\r\n"
            val activity = if (i % 2 == 0) share("text/plain") { putExtra(Intent.EXTRA_TEXT, "Share number $i") }
            else share("text/x-vcard") { putExtra(Intent.EXTRA_STREAM, stream("ann$i.vcf") { it.writeText(vcard) }) }
            waitFor("the screen of share $i") { shown(activity, R.id.fr_full_fragment) != null }
            assertNotNull("row of share $i", historyRow(BarcodeFormat.QR_CODE, if (i % 2 == 0) "Share number $i" else vcard.trim()))
        }
    }

    private fun shareCodeImage(content: String): GetDataScanActivity {
        // Makes a 400 by 400 QR bitmap with ZXing. PNG compression is lossless, so the quality
        // value of 100 has no effect.
        val code = BarcodeEncoder().encodeBitmap(content, BarcodeFormat.QR_CODE, 400, 400)
        val image = stream("code.png") { f -> f.outputStream().use { code.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        return share("image/png") { putExtra(Intent.EXTRA_STREAM, image) }
    }

    @Test
    fun sharedImageIsDecodedAndOpensItsResult() {
        val url = "https://shop.example/item/42"
        val activity = shareCodeImage(url)
        // A decoded image's result shows in fr_extra_fragment, while text and cards use
        // fr_full_fragment.
        waitFor("the scan result") { shown(activity, R.id.fr_extra_fragment) != null }

        assertTrue(AppStart.texts(shown(activity, R.id.fr_extra_fragment)!!.requireView()).any { url in it })
        assertNotNull(historyRow(BarcodeFormat.QR_CODE, url))
    }

    @Test
    fun withAutoOpenWebASharedLinkOpensInTheBrowser() {
        BaseApplication.preferences.setOpenWeb(true)
        val url = "https://shop.example/item/43"
        val activity = shareCodeImage(url)
        // With the preference on, the activity finishes after it starts the view intent, rather
        // than showing a result.
        waitFor("the browser") { activity.isFinishing }

        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(url, opened.dataString)
        assertNull(shown(activity, R.id.fr_extra_fragment))
    }

    @Test
    fun csvShareIsRefused() {
        val activity = share("text/csv") { putExtra(Intent.EXTRA_TEXT, "name,phone\nJane,555") }
        // Gives 500 ms of looper time for the refusal dialog to appear.
        idle(500)

        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(activity.getString(R.string.msg_created_failed), dialog.findViewById<TextView>(android.R.id.message).text.toString())
        // A refused share leaves no history row.
        assertNull(historyRow(BarcodeFormat.QR_CODE, "name,phone\nJane,555"))
        dialog.dismiss()
        idle()
        assertTrue(activity.isFinishing)
    }
}
