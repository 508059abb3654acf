/*
 * Opens each stored code's result screen from the History list and checks what the screen does:
 * the intent behind each type's main action, how favourite, note and delete change the stored row,
 * copy, share, save as text and create-new, the hidden ad container, and product lookup against a
 * local stub server with a cache table. Codes are stored through the app's mapper and save helper
 * inside io, and open taps the code's History row and waits until the fragment in
 * fr_extra_fragment has loaded its entity. Started intents are drained just before a click, so the
 * ones read afterwards come from that click.
 */
package app.result

import android.app.Activity
import android.content.ClipboardManager
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.provider.CalendarContract
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.AppStart
import app.qr.QrResultMapper
import app.qr.base.BaseScanResultFragment
import app.util.QrActionHelper
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result as ZxingResult
import com.obralix.qrcode.R
import com.obralix.qrcode2023.BaseApplication
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import productserver.ProductServer
import java.io.ByteArrayOutputStream
import java.nio.file.Path
import java.time.Duration
import kotlin.concurrent.thread

/** The scanned-code screens (app/result), each opened from a stored code in History as the app opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ScanResultTest {

    /** type -> raw text (format) -> screen -> view clicked -> intent action and data (part of it). */
    private class Row(val subType: String, val raw: String, val screen: Class<*>, val view: Int, val action: String, val data: String?,
                      val format: BarcodeFormat = BarcodeFormat.QR_CODE, val confirm: Int? = null)

    /**
     * Each row's data is a part the started intent's data string must contain, either raw or
     * URI-decoded; null skips that check. The last two rows share a subtype yet expect different
     * screens, one for a Data Matrix code and one for an EAN-13 code.
     */
    private val table = listOf(
        Row("QR_URL", "https://example.com/page", UrlResultFragment2::class.java, R.id.view_child_open_browser, Intent.ACTION_VIEW, "https://example.com/page"),
        // a link's path is case-sensitive and opens as written
        Row("QR_URL", "https://example.com/Docs/ReadMe", UrlResultFragment2::class.java, R.id.view_child_open_browser, Intent.ACTION_VIEW, "https://example.com/Docs/ReadMe"),
        Row("QR_APP", "https://play.google.com/store/apps/details?id=com.example.app", UrlResultFragment::class.java, R.id.view_child_open_browser, Intent.ACTION_VIEW, "details?id=com.example.app"),
        Row("QR_APP", "https://play.google.com/store/apps/details?id=org.sample.notes", UrlResultFragment::class.java, R.id.view_child_search_online, Intent.ACTION_VIEW, "org.sample.notes"),
        Row("QR_TELEPHONE", "tel:+15551234", PhoneResultFragment::class.java, R.id.view_child_call, Intent.ACTION_DIAL, "tel:+15551234"),
        Row("QR_MESSAGE", "SMSTO:+15552345:hello", SmsResultFragment::class.java, R.id.view_child_send_sms, Intent.ACTION_SENDTO, "smsto:+15552345"),
        Row("QR_EMAIL", "MATMSG:TO:jane@example.com;SUB:Hi;BODY:Hello;;", EmailResultFragment::class.java, R.id.view_chil_send_email, Intent.ACTION_SENDTO, "mailto:"),
        Row("QR_CONTACT", "MECARD:N:Doe,John;TEL:+15550001;EMAIL:john@example.com;;", ContactResultFragment::class.java, R.id.view_child_add_to_contact, Intent.ACTION_INSERT_OR_EDIT, null),
        Row("QR_VCARD", "BEGIN:VCARD\nVERSION:4.0\nKIND:individual\nN:Roe;Jane\nTEL:+15550002\nEMAIL:jane@example.org\nEND:VCARD", VCardResultFragment::class.java, R.id.view_child_add_to_contact, Intent.ACTION_INSERT_OR_EDIT, null),
        Row("QR_EVENT", "BEGIN:VEVENT\nSUMMARY:Team meeting\nDTSTART:20270105T100000Z\nDTEND:20270105T110000Z\nEND:VEVENT", EventResultFragment::class.java, R.id.view_child_add_to_event, Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI.toString()),
        Row("QR_LOCATION", "geo:48.8584,2.2945", LocationResultFragment::class.java, R.id.view_child_show_on_map, Intent.ACTION_VIEW, "geo:48.858400,2.294500"),
        // the web search gets latitude first
        Row("QR_LOCATION", "geo:40.6892,-74.0445", LocationResultFragment::class.java, R.id.view_child_search_online, Intent.ACTION_VIEW, "q=40.6892, -74.0445"),
        Row("QR_WIFI", "WIFI:S:HomeNet;T:WPA;P:secret99;;", WifiResultFragment::class.java, R.id.view_child_connect_wifi, "android.net.wifi.PICK_WIFI_NETWORK", null, confirm = R.id.btn_ok),
        Row("QR_TEXT", "hello world", TextResultFragment::class.java, R.id.view_child_search_online, Intent.ACTION_VIEW, "https://www.google.com/search?q=hello%20world"),
        // the whole text is searched, '&' included
        Row("QR_TEXT", "fish & chips", TextResultFragment::class.java, R.id.view_child_search_online, Intent.ACTION_VIEW, "https://www.google.com/search?q=fish%20%26%20chips"),
        Row("QR_FACEBOOK", "https://www.facebook.com/examplepage", FacebookResultFragment::class.java, R.id.view_child_open_facebook, Intent.ACTION_VIEW, "fb://facewebmodal/f?href="),
        Row("QR_INSTAGRAM", "https://instagram.com/exampleuser", InstagramResultFragment::class.java, R.id.view_child_open_instagram, Intent.ACTION_VIEW, "instagram.com/exampleuser"),
        Row("QR_TWITTER", "https://twitter.com/examplebird", TwitterResultFragment::class.java, R.id.view_child_open_twitter, Intent.ACTION_VIEW, "examplebird"),
        Row("QR_YOUTUBE", "https://www.youtube.com/watch?v=abc123", YoutubeResultFragment::class.java, R.id.view_child_open_youtube, Intent.ACTION_VIEW, "https://www.youtube.com/watch?v=abc123"),
        Row("QR_SPOTIFY", "spotify:search:Adele;Hello", SpotifyResultFragment::class.java, R.id.view_child_open_spotify, "android.media.action.MEDIA_PLAY_FROM_SEARCH", null),
        Row("QR_VIBER", "viber://add?number=15553456", ViberResultFragment::class.java, R.id.view_child_open_viber, Intent.ACTION_VIEW, "viber://add?number=15553456"),
        Row("QR_WHATSAPP", "whatsapp://send?phone=15554567", WhatsappResultFragment::class.java, R.id.view_child_open_whatsapp, Intent.ACTION_VIEW, "whatsapp://send?phone=15554567"),
        Row("QR_PAYPAL", "https://paypal.me/examplepay", PaypalResultFragment::class.java, R.id.view_child_open_paypal, Intent.ACTION_VIEW, "paypal.me/examplepay"),
        Row("QR_BARCODE_2D_CODE", "hello matrix", BarcodeResultFragment::class.java, R.id.view_child_search_online, Intent.ACTION_VIEW, "https://www.google.com/search?q=hello%20matrix", BarcodeFormat.DATA_MATRIX),
        Row("QR_BARCODE_2D_CODE", "5901234123457", ProductResultFragment::class.java, R.id.view_child_search_amazon, Intent.ACTION_VIEW, "https://www.amazon.com/s?k=5901234123457", BarcodeFormat.EAN_13),
    )

    /**
     * Clears every table before each test so each test sees only the codes it stores; io keeps the
     * call off the main thread.
     */
    @Before
    fun clearDatabase() {
        // The Room singleton outlives a test in Robolectric's sandbox
        io { BaseApplication.appDatabase.clearAllTables() }
    }

    /**
     * Walks the whole table on one launched activity, opening each code's screen, tapping its main
     * action and checking the last intent started.
     */
    @Test
    fun eachTypeScreenMainActionFiresItsIntent() {
        // the apps a code opens "in the app" are installed
        listOf("com.facebook.katana", "com.instagram.android", "com.twitter.android", "com.google.android.youtube",
            "com.spotify.music", "com.viber.voip", "com.whatsapp").forEach { install(it) }
        // All codes are stored before launch, in one background thread, and paired back to their
        // rows by position.
        val entities = io { table.map { store(it.raw, it.format) } }
        val activity = AppStart.launch()
        // Failures are collected per row instead of stopping at the first, so one run reports
        // every row that breaks.
        val faults = mutableListOf<String>()
        for ((row, entity) in table.zip(entities)) {
            val fault = runCatching {
                assertEquals(row.subType, entity.subType)
                val screen = open(activity, entity)
                assertEquals(row.screen, screen.javaClass)
                // Drains the intents already started, so the last intent after the click belongs
                // to that click.
                startedIntents(activity)
                click(activity, row.view)
                // For the Wi-Fi row the click opens a dialog, and only its OK button starts the
                // intent.
                row.confirm?.let { id -> AppStart.tap(ShadowDialog.getLatestDialog().findViewById<View>(id)); idle() }
                val intent = startedIntents(activity).lastOrNull()
                assertEquals(row.action, intent?.action)
                // Accepts a match in either the raw or the decoded form, since some actions send
                // encoded text such as %20 for a space.
                row.data?.let { d -> intent!!.dataString!!.let { assertTrue("data $it", it.contains(d) || Uri.decode(it).contains(d)) } }
            }.exceptionOrNull()
            // The raw text is cut to 30 characters to keep the failure report short.
            if (fault != null) faults += "${row.subType} ${row.raw.take(30)}: $fault"
            // Goes back even after a failure, so the next row starts from the list.
            back(activity)
        }
        assertTrue(faults.joinToString("\n"), faults.isEmpty())
    }

    /**
     * Favourite is toggled on and off, a note is added, replaced and deleted, and finally the code
     * itself is deleted from the screen's menu.
     */
    @Test
    fun favouriteNoteAndDeleteChangeTheRow() {
        val entity = io { store("remember the milk", BarcodeFormat.QR_CODE) }
        val activity = AppStart.launch()
        open(activity, entity)

        click(activity, R.id.llViewFavorite)
        waitFor { stored(entity.id)?.isFavorite == true }
        click(activity, R.id.llViewFavorite)
        waitFor { stored(entity.id)?.isFavorite == false }

        noteDialog(activity, "buy oat milk")
        // The note must be both stored and displayed on the result screen.
        waitFor { stored(entity.id)?.note == "buy oat milk" && visibleTexts(activity).any { it.contains("buy oat milk") } }
        noteDialog(activity, "buy soy milk")
        waitFor { stored(entity.id)?.note == "buy soy milk" }
        click(activity, R.id.llViewAddNote)
        // The note dialog's delete asks again in a second dialog, so the latest dialog is fetched
        // anew for the confirm after an idle.
        AppStart.tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_delete)); idle()
        AppStart.tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm))
        waitFor { stored(entity.id)?.note == "" }

        click(activity, R.id.ivQRCode)
        clickMenu(activity.getString(R.string.lbl_delete))
        AppStart.tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm))
        // After deleting the code its row must be gone and the result screen closed.
        waitFor { stored(entity.id) == null && resultScreen(activity) == null }
    }

    /** No ad loads here: the no-ad branch hides the ad container, and with it both ad templates. */
    @Test
    fun withoutAnAdNoAdCardShows() {
        // A fresh code is enough here; no ad is ever loaded in the test run.
        val entity = io { store("no ads here", BarcodeFormat.QR_CODE) }
        val activity = AppStart.launch()
        open(activity, entity)
        val ads = setOf(R.id.layout_ads, R.id.small_template, R.id.medium_template)
        // isShown is false for any view under a hidden parent, so hiding only the container passes
        // for all three ids.
        assertTrue(all(resultScreen(activity)!!).none { it.id in ads && it.isShown })
    }

    /**
     * Copy puts the code on the clipboard, share sends it, save as text writes exactly its text,
     * and create-new opens an editor holding it.
     */
    @Test
    fun copyShareSaveAsTextAndCreateFromIt() {
        val entity = io { store("https://example.org/a", BarcodeFormat.QR_CODE) }
        val activity = AppStart.launch()
        // Robolectric's MediaStore numbers new files from 1: the saved file's bytes land in [saved]
        val saved = ByteArrayOutputStream()
        // The same stream is registered for the first two file ids, so either of the first two new
        // files writes into it.
        listOf(1L, 2L).forEach { shadowOf(activity.contentResolver).registerOutputStream(ContentUris.withAppendedId(MediaStore.Files.getContentUri("external_primary"), it), saved) }
        open(activity, entity)

        click(activity, R.id.llViewCopy)
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertTrue(clipboard.primaryClip!!.getItemAt(0).text.contains("https://example.org/a"))

        startedIntents(activity)
        click(activity, R.id.llViewShare)
        // Share may go through a chooser; if so, the wrapped intent inside it is the one checked.
        val share = startedIntents(activity).last().let { if (it.action == Intent.ACTION_CHOOSER) it.getParcelableExtra(Intent.EXTRA_INTENT)!! else it }
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://example.org/a"))

        click(activity, R.id.ivQRCode)
        clickMenu(activity.getString(R.string.menu_save_txt))
        // The saved file must hold the code's text exactly, with nothing added.
        waitFor { saved.toString() == "https://example.org/a" }

        click(activity, R.id.ivQRCode)
        clickMenu(activity.getString(R.string.menu_create_new_qr))
        // Create-new opens a screen whose visible text field is already filled with the code's
        // text.
        waitFor { all(activity.window.decorView).any { it is EditText && it.isShown && it.text.toString() == "https://example.org/a" } }
    }

    /**
     * A product found on the stub server is shown and cached, an unknown barcode is not cached,
     * and the known product still shows from the cache once the server is stopped.
     */
    @Test
    fun productLookupFoundThenCachedAndNotFound() {
        // Starts the stub server from the JSON file on the given port before the screens ask it
        // for products.
        val server = ProductServer(Path.of("stubs/productserver/products.json"), 8765)
        val known = io { store("4006381333931", BarcodeFormat.EAN_13) }
        val unknown = io { store("5901234123457", BarcodeFormat.EAN_13) }
        val activity = AppStart.launch()
        try {
            open(activity, known)
            // The known barcode's product name, served by the stub, must appear on its screen.
            waitFor { visibleTexts(activity).contains("Stabilo Point 88 Fineliner") }
            back(activity)

            open(activity, unknown)
            // The unknown barcode's screen shows its digits once loaded.
            waitFor { visibleTexts(activity).any { it.contains("5901234123457") } }
            // Extra idle and sleep let the unknown lookup finish, so a count of 1 means only the
            // found product was cached.
            idleFor(1000); Thread.sleep(1000); idle()
            assertEquals(1, io { productCount() })
            // With no product found, the product section stays hidden.
            assertFalse(all(activity.window.decorView).first { it.id == R.id.llViewProduct }.isShown)
            back(activity)
        } finally {
            // Stopped in finally so a failed check doesn't leave the port taken.
            server.stop()
        }
        // the server is gone: the product comes from the cache
        open(activity, known)
        // The server is gone, so the name can only come from the cache, and the count staying 1
        // shows no second row was written.
        waitFor { visibleTexts(activity).contains("Stabilo Point 88 Fineliner") }
        assertEquals(1, io { productCount() })
    }

    // ---- helpers ----

    private fun install(packageName: String) {
        // A PackageInfo with an ApplicationInfo of the same package name, registered with the
        // shadow package manager.
        val info = PackageInfo().apply { this.packageName = packageName; applicationInfo = ApplicationInfo().apply { this.packageName = packageName } }
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(info)
    }

    /** Stores a code the way a scan does: parsed by the app's mapper, saved by QrActionHelper. */
    private fun store(raw: String, format: BarcodeFormat): QRCodeEntity {
        val entity = QrResultMapper.getInstance().toQrEntity(ZxingResult(raw, null, null, format))
        // The saved entity is returned; tests use its title to find the row and its id for the
        // database checks.
        return QrActionHelper.saveEntityAndUpdateHistory(entity).entity
    }

    private fun stored(id: Long): QRCodeEntity? = io {
        // A query with the id as argument; null when no row matches, which the delete test waits
        // for.
        BaseApplication.appDatabase.query("SELECT isFavorite, note FROM qr_entity WHERE id = ?", arrayOf<Any>(id)).use { c ->
            if (c.moveToNext()) QRCodeEntity().apply { isFavorite = c.getInt(0) == 1; note = c.getString(1) } else null
        }
    }

    /**
     * Runs no thread of its own; callers wrap it in io.
     */
    private fun productCount(): Int =
        BaseApplication.appDatabase.query("SELECT COUNT(*) FROM SearchProduct", null).use { c -> c.moveToNext(); c.getInt(0) }

    /** Opens the History tab and clicks the row of the stored [entity]; returns the result screen once its code is loaded. */
    private fun open(activity: Activity, entity: QRCodeEntity): BaseScanResultFragment {
        // Tapping the History tab each time also brings the list back after a previous result
        // screen.
        AppStart.tap(activity.findViewById<View>(R.id.navigation_history))
        // The row appears only after the list has loaded, so it is polled before use.
        waitFor { row(activity, entity.title) != null }
        val row = row(activity, entity.title)!!
        row.requestRectangleOnScreen(Rect(0, 0, row.width, row.height), true) // the list scrolled to it, as a user does
        idle()
        AppStart.tap(row.findViewById(R.id.tv_title)) // the scan button stands over the middle of the last row
        // The safe cast gives false while no fragment, or another kind, is in fr_extra_fragment,
        // so waiting goes on until the result screen has its entity.
        waitFor { (screen(activity) as? BaseScanResultFragment)?.hasEntity() == true }
        return screen(activity) as BaseScanResultFragment
    }

    /**
     * The fragment hosted in fr_extra_fragment, or null when none is there.
     */
    private fun screen(activity: Activity) =
        (activity as AppCompatActivity).supportFragmentManager.findFragmentById(R.id.fr_extra_fragment)

    private fun back(activity: Activity) {
        // Taps the result screen's back arrow only if the screen is on show; otherwise it just
        // idles.
        resultScreen(activity)?.findViewById<View>(R.id.ivBack)?.let { AppStart.tap(it) }
        idle()
    }

    private fun row(activity: Activity, title: String): View? {
        // Returns null rather than throwing when no shown row has the exact title, so open's
        // waitFor can keep polling.
        val tv = all(activity.window.decorView).firstOrNull { it.id == R.id.tv_title && it.isShown && (it as TextView).text.toString() == title } ?: return null
        var v: View = tv
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    /**
     * The fragment's view counts only while it is shown, which lets tests detect that the screen
     * has closed.
     */
    private fun resultScreen(activity: Activity): View? = screen(activity)?.view?.takeIf { it.isShown }

    private fun click(activity: Activity, id: Int) {
        // Taps the first shown view with the id inside the result screen, then idles 1000 ms so
        // dialogs, saves and intents have time to happen.
        AppStart.tap(all(resultScreen(activity)!!).first { it.id == id && it.isShown })
        idleFor(1000)
    }

    private fun noteDialog(activity: Activity, note: String) {
        click(activity, R.id.llViewAddNote)
        // The note dialog is the latest dialog once the click has idled.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.edt_note).setText(note)
        AppStart.tap(dialog.findViewById<View>(R.id.tv_confirm))
    }

    /**
     * nextStartedActivity gives null once the queue is empty, which ends the sequence; each call
     * therefore drains every intent started so far.
     */
    private fun startedIntents(activity: Activity): List<Intent> =
        generateSequence { shadowOf(activity).nextStartedActivity }.toList()

    private fun visibleTexts(activity: Activity) = AppStart.texts(activity.window.decorView)

    /** Clicks the item with this title in the popup menu on show. */
    private fun clickMenu(title: String) {
        idle()
        val list = all(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView).filterIsInstance<ListView>().first()
        // first throws if no menu item has this title, which fails the test.
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == title }
        AppStart.tap(list.getChildAt(position - list.firstVisiblePosition))
        idle()
    }

    private fun all(v: View): List<View> =
        if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else listOf(v)

    private fun idle() = idleFor(300)

    /**
     * Advances the main looper's clock by the given time, running the tasks that come due.
     */
    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Up to 50 rounds of a 300 ms idle and a 100 ms sleep; exceptions inside the condition count
     * as false, and the final unguarded call fails the test.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(50) {
            idle()
            if (runCatching(condition).getOrDefault(false)) return
            Thread.sleep(100)
        }
        assertTrue("condition not met in 5 s", condition())
    }

    /**
     * Runs the block on a fresh thread and waits for it; join makes the result visible here, and
     * getOrThrow rethrows its failure on the test thread.
     */
    private fun <T> io(block: () -> T): T {
        var result: Result<T>? = null
        thread { result = runCatching(block) }.join()
        return result!!.getOrThrow()
    }
}
