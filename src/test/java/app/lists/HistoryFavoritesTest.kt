/*
 * Drives the app's History and Favorites list screens under Robolectric: codes are seeded through
 * the app's own mapper and save helper, then the test taps views and checks both the visible
 * titles and the rows in the qr_entity table. Each test starts from empty tables, launches the
 * activity through AppStart and opens a tab, which also records the activity in `screen` so a
 * failed wait can print what was on show. List loads and saves finish asynchronously, so checks
 * poll through waitFor, which idles the main looper between tries. All database work goes through
 * io on a separate thread, and popup menus, dialogs and file pickers are reached through
 * Robolectric shadows.
 */
package app.lists

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import app.AppStart
import app.qr.QrResultMapper
import app.qr.QrTypes
import app.util.QrActionHelper
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result as ZxingResult
import com.obralix.qrcode.R
import com.obralix.qrcode2023.BaseApplication
import com.obralix.qrcode2023.data.local.old_database.OldAppDatabase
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
import java.io.File
import java.time.Duration
import kotlin.concurrent.thread

/** The HISTORY and FAVORITE tabs, their menus, backup and the old database. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class HistoryFavoritesTest {

    /**
     * A getter, so the DAO is fetched from the application's database on every use; only the
     * old-database test uses it, to delete rows.
     */
    private val dao get() = BaseApplication.appDatabase.getQrCodeEntityDao()

    /**
     * Runs before every test so each one sees only the rows it seeds; io keeps the clearing off
     * the main thread, which Room rejects for database calls by default.
     */
    @Before
    fun clearDatabase() {
        // The Room singleton outlives a test in Robolectric's sandbox
        io { BaseApplication.appDatabase.clearAllTables() }
    }

    /**
     * The two seeded titles show, the search field narrows the list, leaving search restores it,
     * and a row saved while the screen is open appears without reopening the tab.
     */
    @Test
    fun historyShowsStoredCodesSearchNarrowsAndNewScansAppear() {
        val activity = launchWithTwoCodes()
        openTab(activity, R.id.navigation_history)
        waitFor { listTexts(activity).containsAll(listOf(URL, WIFI)) }

        // Outside search mode the search bar, delete and copy buttons must all be hidden; the OR
        // fails the check if any one of them shows.
        assertFalse(shown(activity, R.id.app_bar_search) || shown(activity, R.id.btn_delete) || shown(activity, R.id.btn_copy))
        click(activity, R.id.btn_search)
        assertTrue(shown(activity, R.id.ivBack) && !shown(activity, R.id.app_bar_normal))
        // "examp" is part of the URL title but not of "HomeNet", so only the URL row should remain
        // once the filter reacts to the new text.
        listScreen(activity).findViewById<TextView>(R.id.edt_search).text = "examp"
        waitFor { listTexts(activity).contains(URL) && !listTexts(activity).contains(WIFI) }

        click(activity, R.id.ivBack)   // leaves search: the whole list again
        waitFor { listTexts(activity).containsAll(listOf(URL, WIFI)) }
        // Saved on a background thread through the same path a scan uses, so the open list has to
        // pick up the new row by itself.
        io { save("third scan", "QR_TEXT", QrTypes.QrSource.SCANNED.value, now) }
        waitFor { listTexts(activity).contains("third scan") }
    }

    @Test
    fun clickingARowOpensItsCodeScreen() {
        val activity = launchWithTwoCodes()
        openTab(activity, R.id.navigation_history)
        waitFor { listTexts(activity).contains(URL) }
        // rowOf climbs to the RecyclerView's direct child, so the tap lands on the whole row
        // rather than on its title text.
        AppStart.tap(rowOf(activity, URL))
        // The code screen is hosted in fr_extra_fragment; seeing the URL among its texts shows the
        // clicked row's code was loaded.
        waitFor { AppStart.texts(activity.findViewById(R.id.fr_extra_fragment)).contains(URL) }
    }

    /**
     * Source filter, sort by type and unchecking a type each change the list, and the choices
     * survive finishing and relaunching the activity.
     */
    @Test
    fun sourceFilterTypeFilterAndSortChangeTheListAndAreRemembered() {
        var activity = launchWithTwoCodes()
        openTab(activity, R.id.navigation_history)
        waitFor { listTexts(activity).containsAll(listOf(URL, WIFI)) }
        // The WIFI code is dated now and the URL code three days back, so the default order puts
        // WIFI above the URL.
        assertTrue(listTexts(activity).indexOf(WIFI) < listTexts(activity).indexOf(URL)) // newest first

        // Only the WIFI code was saved with the CREATED source, so the created filter leaves it
        // alone; btn_all then lifts the filter before sorting.
        click(activity, R.id.btn_created)
        waitFor { listTexts(activity) == listOf(WIFI) }
        click(activity, R.id.btn_all)

        click(activity, R.id.iv_sort)
        // The sort popup is the latest popup window the application shadow knows; its content view
        // is kept because the type list inside it is tapped later.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        AppStart.tap(popup.findViewById<View>(R.id.rb_type))
        // By type the URL row must come before WIFI; `in 0 until` also fails while the URL row is
        // missing and indexOf gives -1.
        waitFor { listTexts(activity).indexOf(URL) in 0 until listTexts(activity).indexOf(WIFI) }
        // uncheck the URL type in the popup's type list
        val typeRows = popup.findViewById<ViewGroup>(R.id.rv_type)
        // Lets the popup's recycler lay out its rows before their children are read.
        idle()
        // The row is picked by the label the mapper gives QR_URL, not by position, so a change in
        // type order doesn't move the tap.
        AppStart.tap((0 until typeRows.childCount).map { typeRows.getChildAt(it) }
            .first { AppStart.texts(it).contains(label(activity, "QR_URL")) })
        waitFor { listTexts(activity) == listOf(WIFI) }

        // A new activity must come back with the type filter still applied and the sort type
        // stored in preferences as 1.
        activity.finish()
        activity = AppStart.launch()
        openTab(activity, R.id.navigation_history)
        waitFor { listTexts(activity) == listOf(WIFI) }
        assertEquals(1, BaseApplication.preferences.getHistorySortType())
    }

    /**
     * Selection mode from the overflow menu feeds share and delete with the selected rows, and a
     * row's own menu deletes that single row.
     */
    @Test
    fun multiSelectSharesAndDeletesTheSelectedRowsAndTheItemMenuDeletesOne() {
        val activity = launchWithTwoCodes()
        openTab(activity, R.id.navigation_history)
        waitFor { listTexts(activity).containsAll(listOf(URL, WIFI)) }

        click(activity, R.id.iv_more)
        // In selection mode a tap on a row selects it instead of opening its code screen.
        clickMenu(activity.getString(R.string.menu_select))
        AppStart.tap(rowOf(activity, URL))
        click(activity, R.id.iv_more)
        clickMenu(activity.getString(R.string.menu_share))
        // Share starts a chooser; the intent it wraps carries the selected rows' text, here
        // exactly the URL since only that row was picked.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(URL, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        assertFalse(shown(activity, R.id.btn_delete))   // share leaves selection mode

        click(activity, R.id.iv_more)
        clickMenu(activity.getString(R.string.menu_select))
        AppStart.tap(rowOf(activity, URL))
        // A second selection is made because share left selection mode; now the exit and delete
        // controls must show.
        assertTrue(shown(activity, R.id.btnExit) && shown(activity, R.id.btn_delete))
        click(activity, R.id.btn_delete)
        // Delete asks for confirmation in a dialog; tv_confirm in the latest dialog accepts it.
        AppStart.tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm))
        waitFor { listTexts(activity) == listOf(WIFI) }
        // Checks the table too, so a row only hidden from the list would not pass.
        assertEquals(listOf(WIFI), rows().map { it.title })

        // The row's own iv_more opens the per-item menu rather than the screen's overflow menu.
        AppStart.tap(rowOf(activity, WIFI).findViewById<View>(R.id.iv_more))
        clickMenu(activity.getString(R.string.lbl_delete))
        AppStart.tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm))
        waitFor { listTexts(activity).isEmpty() }
        assertTrue(rows().isEmpty())
    }

    /**
     * Favourites are added by both paths, the item menu for the URL and the selection menu for
     * WIFI, then removed one by one and all at once.
     */
    @Test
    fun favouritesAddedFromItemAndSelectionMenusShowInFavoritesAndAreRemoved() {
        val activity = launchWithTwoCodes()
        openTab(activity, R.id.navigation_history)
        waitFor { listTexts(activity).containsAll(listOf(URL, WIFI)) }
        AppStart.tap(rowOf(activity, URL).findViewById<View>(R.id.iv_more))
        clickMenu(activity.getString(R.string.menu_add_fav))
        click(activity, R.id.iv_more)
        clickMenu(activity.getString(R.string.menu_select))
        AppStart.tap(rowOf(activity, WIFI))
        click(activity, R.id.iv_more)
        clickMenu(activity.getString(R.string.menu_add_fav))

        openTab(activity, R.id.navigation_favorites)
        // Compared as a set since the order in Favorites isn't the point here.
        waitFor { listTexts(activity).toSet() == setOf(URL, WIFI) }
        AppStart.tap(rowOf(activity, URL).findViewById<View>(R.id.iv_more))
        clickMenu(activity.getString(R.string.lbl_remove_fav))
        AppStart.tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm))
        waitFor { listTexts(activity) == listOf(WIFI) }
        click(activity, R.id.iv_more)
        // Deleting all favourites must empty the Favorites list while leaving both codes stored
        // for History.
        clickMenu(activity.getString(R.string.menu_delete_all_fav))
        AppStart.tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm))
        waitFor { listTexts(activity).isEmpty() }
        assertEquals(2, rows().size)   // still in History
    }

    @Test
    fun exportThenImportThroughTheFilePickerRestoresTheRows() {
        val activity = launchWithTwoCodes()
        openTab(activity, R.id.navigation_history)
        waitFor { listTexts(activity).containsAll(listOf(URL, WIFI)) }
        // The backup goes to a file in the cache directory; its file URI is what the faked picker
        // hands back for both export and import.
        val backup = File(activity.cacheDir, "picked-backup.txt")
        val uri = Uri.fromFile(backup)

        click(activity, R.id.iv_more)
        clickMenu(activity.getString(R.string.menu_export))
        // Answers the create-document request that export started with the backup URI.
        pick(activity, Intent.ACTION_CREATE_DOCUMENT, uri)
        // Export writes in the background, so the wait ends once the file has any bytes.
        waitFor { backup.length() > 0 }

        click(activity, R.id.iv_more)
        clickMenu(activity.getString(R.string.menu_delete_all))
        AppStart.tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm))
        // Both the list and the table must be empty, so whatever appears after import can only
        // come from the backup file.
        waitFor { listTexts(activity).isEmpty() && rows().isEmpty() }
        click(activity, R.id.iv_more)
        clickMenu(activity.getString(R.string.menu_import))
        pick(activity, Intent.ACTION_GET_CONTENT, uri)
        waitFor { listTexts(activity).containsAll(listOf(URL, WIFI)) }
        val stored = rows()
        assertEquals(setOf(URL, WIFI), stored.map { it.title }.toSet())
        // The WIFI code was saved as CREATED; the source must survive the export and import round
        // trip.
        assertEquals(QrTypes.QrSource.CREATED.value, stored.first { it.title == WIFI }.typeImport)
    }

    /**
     * Rows in a database of the old schema are imported on the first launch, and deleting them
     * then relaunching must not bring them back.
     */
    @Test
    fun oldDatabaseIsImportedOnceAndNotTwice() {
        val context = RuntimeEnvironment.getApplication()
        // The test expects the app to import from a database of this name and schema when it
        // launches.
        val old = Room.databaseBuilder(context, OldAppDatabase::class.java, "qr-code-db").build()
        io {
            val db = old.openHelper.writableDatabase
            // Raw SQL fills the old tables: one created code, and one scanned code whose
            // QRCODE_ENTITY row points at QRTEXT row 7 through QR_TEXT_ID and is marked FAVORITE
            // 1.
            db.execSQL("INSERT INTO CREATED_QRCODE (_id, TYPE, TITLE, RAW_TEXT, CREATED, UPDATED) VALUES (?,?,?,?,?,?)",
                arrayOf<Any>(1, "QR_TEXT", "old created", "old created text", now - 5000, now - 5000))
            db.execSQL("INSERT INTO QRTEXT (_id, RAW_DATA, TEXT, LANGUAGE) VALUES (?,?,?,?)",
                arrayOf<Any>(7, "old scanned text", "old scanned text", "en"))
            db.execSQL("INSERT INTO QRCODE_ENTITY (_id, TYPE, TITLE, CREATED, FAVORITE, QR_TEXT_ID) VALUES (?,?,?,?,?,?)",
                arrayOf<Any>(3, "QR_TEXT", "old scanned text", now - 9000, 1, 7))
            // Closed inside the io block, so the old database is shut before the app launches.
            old.close()
        }
        var activity = AppStart.launch()
        openTab(activity, R.id.navigation_history)
        waitFor { listTexts(activity).containsAll(listOf("old created", "old scanned text")) }
        val stored = rows()
        // The favourite flag and the CREATED source must carry over, and the preference marking
        // the import as done must be set.
        assertTrue(stored.first { it.title == "old scanned text" }.isFavorite)
        assertEquals(QrTypes.QrSource.CREATED.value, stored.first { it.title == "old created" }.typeImport)
        assertTrue(BaseApplication.preferences.isImportedOldDb())

        // With the imported rows deleted, any row seen after relaunch would mean the import ran a
        // second time.
        io { dao.deleteList(stored) }
        activity.finish()
        activity = AppStart.launch()
        openTab(activity, R.id.navigation_history)
        // There's nothing to wait for when nothing should appear, so a fixed idle and sleep give a
        // second import time to run before the checks.
        idle(); Thread.sleep(500); idle()
        assertTrue(rows().isEmpty())
        assertFalse(listTexts(activity).contains("old created"))
    }

    // ---- helpers ----

    private val now = System.currentTimeMillis()

    /**
     * The URL code is dated three days back (86,400,000 ms a day times 3) and the WIFI code now;
     * WIFI's title is the network name, not the raw payload.
     */
    private fun launchWithTwoCodes(): Activity {
        io {
            save(URL, "QR_URL", QrTypes.QrSource.SCANNED.value, now - 86_400_000L * 3)
            save("WIFI:S:$WIFI;T:WPA;P:secret;;", "QR_WIFI", QrTypes.QrSource.CREATED.value, now, WIFI)
        }
        return AppStart.launch()
    }

    /** Stores a code the way a scan does (parsed by the app's mapper, saved by QrActionHelper). */
    private fun save(raw: String, subType: String, source: Int, created: Long, title: String = raw) {
        // The ZXing result has no raw bytes or result points; the subtype check fails early if the
        // mapper classifies the text differently than the test expects.
        val entity: QRCodeEntity = QrResultMapper.getInstance().toQrEntity(ZxingResult(raw, null, null, BarcodeFormat.QR_CODE))
        assertEquals(subType, entity.subType)
        entity.title = title
        entity.typeImport = source
        entity.created = created
        QrActionHelper.saveEntityAndUpdateHistory(entity)
    }

    /** The stored rows (id, title, source, favourite), read as the app's table holds them. */
    private fun rows(): List<QRCodeEntity> = io {
        // Reads the table by its column names instead of through the DAO; only these four fields
        // are filled, and the rest keep QRCodeEntity's defaults.
        BaseApplication.appDatabase.query("SELECT id, title, type_import, isFavorite FROM qr_entity", null).use { c ->
            generateSequence { if (c.moveToNext()) QRCodeEntity().apply {
                id = c.getLong(0); title = c.getString(1); typeImport = c.getInt(2); isFavorite = c.getInt(3) == 1
            } else null }.toList()
        }
    }

    /**
     * The activity last passed to openTab; waitFor prints its on-screen texts when a condition
     * times out.
     */
    private var screen: Activity? = null

    private fun openTab(activity: Activity, id: Int) {
        screen = activity
        AppStart.tap(activity.findViewById<View>(id))
        idle()
    }

    private fun click(activity: Activity, id: Int) {
        AppStart.tap(listScreen(activity).findViewById<View>(id))
        idle()
    }

    /**
     * isShown is true only if the view and all its ancestors are visible, so a button inside a
     * hidden bar counts as not shown.
     */
    private fun shown(activity: Activity, id: Int) = listScreen(activity).findViewById<View>(id).isShown

    /** The list screen on show (History or Favorites). */
    private fun visibleList(activity: Activity): View =
        all(activity.window.decorView).first { it.id == R.id.rv_list_qr && (it.parent as View).isShown }

    /**
     * Ids are looked up under the visible list's parent, so a view with the same id on the hidden
     * tab isn't matched by mistake.
     */
    private fun listScreen(activity: Activity): View = visibleList(activity).parent as View

    private fun listTexts(activity: Activity): List<String> {
        // Only titles on show count, in the list's child order, so a recycled, hidden row holder
        // adds nothing.
        val rows = all(visibleList(activity)).filter { it.id == R.id.tv_title && it.isShown }
        return rows.map { (it as TextView).text.toString() }
    }

    private fun rowOf(activity: Activity, title: String): View {
        // Needs an exact title match and throws if no row has it, so callers first wait for the
        // title.
        val tv = all(visibleList(activity)).first { it.id == R.id.tv_title && (it as TextView).text == title }
        var v: View = tv
        // Climbs parents until the view whose parent is the RecyclerView, which is the row itself.
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    /**
     * The label shown for a type comes from the app's mapper, so the test matches whatever text
     * the app uses.
     */
    private fun label(activity: Activity, subType: String) = QrResultMapper.getInstance().getActionLabel(activity, subType)

    /** Clicks the item with this title in the popup menu on show (AppCompat PopupMenu). */
    private fun clickMenu(title: String) {
        // Menu items are read through the adapter's item strings; the assertion lists every item,
        // which shows the actual menu when a title is missing.
        idle()
        val list = all(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView).filterIsInstance<ListView>().first()
        val items = (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
        val position = items.indexOf(title)
        assertTrue("no menu item $title in $items", position >= 0)
        // ListView children cover only the visible items, so the adapter position is shifted by
        // firstVisiblePosition to find the child to tap.
        AppStart.tap(list.getChildAt(position - list.firstVisiblePosition))
        idle()
    }

    /** The system file picker answers with [uri]. */
    private fun pick(activity: Activity, action: String, uri: Uri) {
        // Takes the latest activity started for a result, checks it is the expected picker action
        // and answers it with RESULT_OK and the given URI.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(action, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        idle()
    }

    /**
     * Depth-first, listing each group before its children, with the starting view included.
     */
    private fun all(v: View): List<View> =
        if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else listOf(v)

    /**
     * Advances the main looper's clock by 300 ms and runs the tasks that come due.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    /**
     * Up to 50 rounds of idling and a 100 ms sleep, about 5 s; exceptions inside the condition
     * count as false, but the final call runs unguarded so its error or false fails the test with
     * the screen's texts.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(50) {
            idle()
            if (runCatching(condition).getOrDefault(false)) return
            Thread.sleep(100)
        }
        assertTrue("condition not met in 5 s; on screen: " + screen?.let { AppStart.texts(it.window.decorView) }, condition())
    }

    /**
     * The block runs on a fresh thread; join makes its result visible here, and getOrThrow
     * rethrows its failure on the test thread.
     */
    private fun <T> io(block: () -> T): T {
        var result: Result<T>? = null
        thread { result = runCatching(block) }.join()
        return result!!.getOrThrow()
    }

    /**
     * URL is both the raw code and its title; WIFI is the network name in the seeded Wi-Fi code
     * and that code's title.
     */
    companion object {
        const val URL = "https://example.com/shop"
        const val WIFI = "HomeNet"
    }
}
