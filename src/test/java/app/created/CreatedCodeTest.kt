/*
 * Covers the created-code screen's actions and its design editor. Most tests start with create()
 * or createText(), which launch the app, fill a CREATE form, and wait for the result fragment in
 * fr_full_fragment. They then act on toolbar icons or editor pickers and read results back from
 * Room through bg(). Designs are checked twice: in the saved QRCodeTemplate row, and in the
 * QREditImageView fields of the screen shown afterwards. Some tests replace system pieces first,
 * such as content resolver output streams, a share target, or the print service.
 */
package app.created

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import android.content.ContentUris
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.print.IPrintManager
import android.print.PrintManager
import android.widget.ListView
import app.qrcode.editor.EditQrFragment
import app.qrcode.editor.EditQrInputFragment
import app.qrcode.editor.EditQrTabFragment
import app.qrcode.editor.EditQrToolFragment
import app.qrcode.editor.FrameType
import app.scan.EditImageQRViewModel
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import app.AppStart
import app.contact.CreateVCardFragment
import app.qr.QrCodeHelper
import app.qr.base.BaseCreateFragment
import app.qr.base.BaseCreateQRResultFragment
import app.qrcode.ClipboardQrFragment
import com.google.zxing.BarcodeFormat
import com.obralix.qrcode.R
import com.obralix.qrcode2023.BaseApplication
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity
import com.obralix.qrcode2023.data.models.qr.QRCodeTemplate
import com.obralix.qrcode2023.ui.custom.QREditImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream
import java.io.File
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.concurrent.Executors

/**
 * Every helper reads the activity field, so a test must launch first, either through create() with
 * launch true or directly.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class CreatedCodeTest {
    private lateinit var activity: FragmentActivity

    /**
     * Polls cond for up to 5 s, advancing the main looper 50 ms per round so posted work and
     * delayed runnables can run.
     */
    private fun waitFor(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /**
     * Runs only tasks already due. Unlike idleFor it does not advance the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun top(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.fr_full_fragment)
    /**
     * Runs the block on a new single-thread executor and blocks on get(), so Room queries run off
     * the main thread. An exception in the block surfaces from get().
     */
    private fun <T> bg(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()
    /**
     * Fails with a NullPointerException if no QR_CODE row has exactly this raw text.
     */
    private fun row(raw: String): QRCodeEntity =
        bg { BaseApplication.appDatabase.getQrCodeEntityDao().findByFormatAndRaw(BarcodeFormat.QR_CODE, raw)!! }
    private fun click(id: Int) { AppStart.tap(top()!!.requireView().findViewById<View>(id)) }

    /**
     * Lists the view and then its descendants depth-first, with each parent before its children.
     */
    private fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /**
     * The picker may be the RecyclerView itself or a container, so the first RecyclerView in its
     * subtree is used. Idling 100 ms lets the scrolled-to holder bind. The first view with a click
     * listener inside the item receives the tap.
     */
    private fun clickItem(picker: View, position: Int) {
        val list = all(picker).filterIsInstance<RecyclerView>().first()
        list.scrollToPosition(position) // as a user swipes the strip along
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        AppStart.tap(all(list.findViewHolderForAdapterPosition(position)!!.itemView).first { it.hasOnClickListeners() })
    }

    private fun openTab(id: Int) {
        AppStart.tap(activity.findViewById(id))
    }

    private fun back() {
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
    }

    /** Opens the CREATE tab, picks the [label] item, fills [fields] and creates: the created-code screen comes up. */
    private fun create(label: Int, fields: Map<Int, String>, launch: Boolean = true): BaseCreateQRResultFragment {
        if (launch) activity = AppStart.launch() as FragmentActivity
        openTab(R.id.navigation_create)
        val grid = activity.supportFragmentManager.fragments.first { it is ClipboardQrFragment }.requireView()
        // The label TextView itself may not be clickable, so the loop climbs to the nearest
        // clickable ancestor.
        var cell = all(grid).first { it is TextView && it.text.toString() == activity.getString(label) }
        while (!cell.isClickable) cell = cell.parent as View
        AppStart.tap(cell)
        waitFor("create form") { top() is BaseCreateFragment }
        // Each id may name a container, so its first EditText gets the text.
        fields.forEach { (id, text) -> all(top()!!.requireView().findViewById(id)).filterIsInstance<EditText>().first().setText(text) }
        click(R.id.btnCreateQR)
        // Success is detected by the first field's value appearing in tvContent, so that value
        // must be shown verbatim on the result screen.
        waitFor("created-code screen") {
            top()?.view?.findViewById<TextView>(R.id.tvContent)?.text?.contains(fields.values.first()) == true
        }
        return top() as BaseCreateQRResultFragment
    }

    private fun createText(text: String, launch: Boolean = true) = create(R.string.lbl_text, mapOf(R.id.et_input_text to text), launch)

    @Test
    fun saveWritesPngToPicturesQrCode2023() {
        createText("save me")
        val resolver = shadowOf(activity.contentResolver)
        val png = ByteArrayOutputStream()
        // Bytes the app writes to the image uri with id 1 collect in png. The test relies on the
        // save insert getting that id.
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), png)

        click(R.id.ivSaveResult)
        // Saving goes through a confirmation dialog, and tv_confirm accepts it.
        AppStart.tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm))
        idle()

        // The last insert is the image entry the save created.
        val values = resolver.insertStatements.last().contentValues
        assertEquals("Pictures/QRCode2023", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        assertEquals("image/png", values.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        // A PNG file starts with the byte 0x89 followed by "PNG".
        assertEquals(0x89.toByte(), png.toByteArray().first())
        assertEquals("PNG", String(png.toByteArray(), 1, 3))
    }

    @Test
    fun shareSendsTheImageThroughFileProvider() {
        createText("share me")
        val target = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "other.app"; name = "other.app.Share" } }
        // Registers an app that accepts image sends, so the share action has a target to offer.
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SEND).setType("image/jpeg"), target)

        click(R.id.ivShareResult)

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION") val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        @Suppress("DEPRECATION") val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.obralix.qrcode", uri.authority)
        // The FileProvider uri is read back through the resolver, and the bytes must start as a
        // PNG.
        val bytes = activity.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
        assertEquals("PNG", String(bytes, 1, 3))
    }

    @Test
    fun favouriteTogglesTheRow() {
        createText("fav me")
        click(R.id.ivFavoriteResult)
        // Each tap flips isFavorite on the stored row. It is polled because the update runs off
        // the main thread.
        waitFor("favourite on") { row("fav me").isFavorite }
        click(R.id.ivFavoriteResult)
        waitFor("favourite off") { !row("fav me").isFavorite }
    }

    private fun openEditor(): View {
        click(R.id.ivEditResult)
        waitFor("editor") { top() is EditQrFragment }
        return top()!!.requireView()
    }

    private fun saveEditor(editor: View) {
        // The save icon is looked up inside toolbar_layout, because the id may also occur
        // elsewhere in the editor.
        AppStart.tap(editor.findViewById<View>(R.id.toolbar_layout).findViewById<View>(R.id.ivSave))
        waitFor("created-code screen after save") { top() is BaseCreateQRResultFragment }
    }

    /** In the editor's tool strip: foreground #3176E0, the logo at [logo] in the logo list, frame TYPE_1, caption "SCAN ME". */
    private fun design(editor: View, logo: Int) {
        // Strip positions, judged by the pickers they show: 0 is foreground colour, 1 background,
        // 2 logo, 3 frame, 5 caption text, 6 caption position and 7 caption colour.
        val tools = editor.findViewById<View>(R.id.rvTools)
        clickItem(tools, 0); clickItem(editor.findViewById(R.id.recyclerViewColorForeground), 3) // #3176E0
        clickItem(tools, 2); clickItem(editor.findViewById(R.id.recyclerViewLogo), logo)
        clickItem(tools, 3); clickItem(editor.findViewById(R.id.recyclerViewFrameSetting), 2)    // TYPE_1
        clickItem(tools, 5); editor.findViewById<EditText>(R.id.edtFrameText).setText("SCAN ME")
    }

    /**
     * Fails if no template was saved for this raw text.
     */
    private fun template(raw: String): QRCodeTemplate = bg { BaseApplication.appDatabase.getQrCodeTemplateDao().getByRawData(raw)!! }

    /**
     * Null while the top fragment has no view or no ivEditQR. Otherwise it returns colour, logo
     * name, frame type and caption in that order.
     */
    private fun shownDesign(): List<Any?>? = top()?.view?.findViewById<QREditImageView>(R.id.ivEditQR)?.let {
        listOf(it.mCurrentForegroundColor.value, it.mCurrentLogo.name, it.mCurrentFrameSetting.type, it.mCurrentText)
    }

    @Test
    fun designChangeIsSavedShownAndReopened() {
        createText("design me")
        val editor = openEditor()
        // Which editor fragment opens depends on the SETTING tab's design-edit choice, and a fresh
        // launch gives this one.
        assertTrue(top() is EditQrToolFragment) // the setting's default layout
        // More than 3 children laid out at once means the colour strip shows several swatches side
        // by side.
        assertTrue("swatches side by side", all(editor.findViewById(R.id.recyclerViewColorForeground)).filterIsInstance<RecyclerView>().single().childCount > 3)
        design(editor, logo = 2) // instagram
        saveEditor(editor)

        val saved = template("design me")
        // The template stores the frame as the string "TYPE_1", while the view holds the FrameType
        // value.
        assertEquals(listOf("#3176E0", "instagram", "TYPE_1", "SCAN ME"), listOf(saved.foregroundColor, saved.logo, saved.frameSetting, saved.text))
        val design = listOf("#3176E0", "instagram", FrameType.TYPE_1, "SCAN ME")
        waitFor("design shown") { shownDesign() == design }

        // reopened as the app does: HISTORY row, its result screen, "View QR"
        back()
        back()
        openTab(R.id.navigation_history)
        waitFor("history row") { all(activity.window.decorView).any { it is TextView && it.isShown && it.text.toString() == "design me" } }
        var row = all(activity.window.decorView).first { it is TextView && it.isShown && it.text.toString() == "design me" }
        // Climbs from the text to the list item that the RecyclerView holds directly, which is the
        // clickable row.
        while (row.parent !is RecyclerView) row = row.parent as View
        AppStart.tap(row)
        // The history result opens in fr_extra_fragment, not fr_full_fragment.
        waitFor("scan result") { activity.supportFragmentManager.findFragmentById(R.id.fr_extra_fragment)?.view?.findViewById<View>(R.id.ivQRCode) != null }
        AppStart.tap(activity.supportFragmentManager.findFragmentById(R.id.fr_extra_fragment)!!.requireView().findViewById<View>(R.id.ivQRCode))
        idle()
        // Tapping the code image opens a popup menu, read from the application's latest popup
        // window.
        val menu = all(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView).filterIsInstance<ListView>().first()
        val viewQr = (0 until menu.adapter.count).first { menu.adapter.getItem(it).toString() == activity.getString(R.string.menu_view_qr) }
        // ListView children exist only for visible rows, so the adapter position is shifted by
        // firstVisiblePosition.
        AppStart.tap(menu.getChildAt(viewQr - menu.firstVisiblePosition))
        waitFor("reopened design") { shownDesign() == design }
    }

    /** The default editor keeps its preview whole on screen while each tool of the strip shows its picker whole. */
    @Test
    fun everyToolShowsOnScreenBesideThePreview() {
        createText("tools")
        val editor = openEditor()
        val tools = editor.findViewById<RecyclerView>(R.id.rvTools)
        val box = editor.findViewById<ViewGroup>(R.id.frTool)
        // A view counts as whole when it is shown and its visible rectangle on screen has the
        // view's full width and height.
        val whole = { v: View -> Rect().let { v.isShown && v.getGlobalVisibleRect(it) && it.height() == v.height && it.width() == v.width } }
        for (i in 0 until tools.adapter!!.itemCount) {
            clickItem(tools, i)
            // single() also asserts that exactly one child of frTool is visible for each tool.
            val picker = (0 until box.childCount).map { box.getChildAt(it) }.single { it.visibility == View.VISIBLE }
            assertTrue("${picker.tag}", whole(picker) && picker.height > 0 && whole(editor.findViewById(R.id.ivEditQR)))
        }
    }

    @Test
    fun captionPositionAndColoursAreSavedAndShown() {
        createText("caption me")
        val editor = openEditor()
        val tools = editor.findViewById<View>(R.id.rvTools)
        clickItem(tools, 1); clickItem(editor.findViewById(R.id.recyclerViewColorBackground), 3)     // #FBBEB9
        clickItem(tools, 5); editor.findViewById<EditText>(R.id.edtFrameText).setText("HELLO")
        clickItem(tools, 6); clickItem(editor.findViewById(R.id.recyclerViewTextSettingPosition), 4) // Bottom
        clickItem(tools, 7); clickItem(editor.findViewById(R.id.recyclerViewTextColor), 2)           // #F44236
        saveEditor(editor)

        val saved = template("caption me")
        // The position is stored as 4, the index picked in the position strip, and is shown as
        // TextPosition.BOTTOM.
        assertEquals(listOf("#FBBEB9", "HELLO", 4, "#F44236"), listOf(saved.backgroundColor, saved.text, saved.textPosition, saved.textColor))
        waitFor("caption shown") {
            top()?.view?.findViewById<QREditImageView>(R.id.ivEditQR)?.let {
                listOf(it.mCurrentBackgroundColor.value, it.mCurrentText, it.mCurrentPositionTextSetting.position, it.mCurrentTextColor.value)
            } == listOf("#FBBEB9", "HELLO", EditImageQRViewModel.Companion.TextPosition.BOTTOM, "#F44236")
        }
    }

    @Test
    fun colourFromThePickerDialogIsSavedAndShown() {
        createText("picked colour")
        val editor = openEditor()
        // Item 1 of the colour strip opens a colour-picker dialog instead of applying a swatch.
        clickItem(editor.findViewById(R.id.recyclerViewColorForeground), 1) // the colour picker chip
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        all(dialog.window!!.decorView).filterIsInstance<com.skydoves.colorpickerview.ColorPickerView>().single().selectByHsvColor(0xFF2E7D32.toInt())
        AppStart.tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
        idle()
        saveEditor(editor)
        // A colour from the picker is saved with its alpha as eight hex digits, unlike the
        // six-digit swatches.
        assertEquals("#FF2E7D32", template("picked colour").foregroundColor)
        waitFor("picked colour shown") { top()?.view?.findViewById<QREditImageView>(R.id.ivEditQR)?.mCurrentForegroundColor?.value == "#FF2E7D32" }
    }

    @Test
    fun logoPickedFromTheGalleryIsSavedAndABuiltInOneReplacesIt() {
        createText("gallery logo")
        val editor = openEditor()
        val logos = editor.findViewById<View>(R.id.recyclerViewLogo)
        clickItem(editor.findViewById(R.id.rvTools), 2)
        clickItem(logos, 1) // facebook
        // Writes a small 8x8 PNG into the cache to act as the gallery image returned by the
        // picker.
        val picked = File(activity.cacheDir, "picked.png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        clickItem(logos, 9) // "select image": the system photo picker
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        idle()
        saveEditor(editor)
        // For a gallery logo the template's logo holds a file path, and the file must be a
        // separate copy with the same bytes.
        val copy = File(template("gallery logo").logo!!)
        assertTrue(copy.exists() && copy != picked && copy.readBytes().contentEquals(picked.readBytes()))

        val again = openEditor()
        clickItem(again.findViewById(R.id.rvTools), 2)
        clickItem(again.findViewById(R.id.recyclerViewLogo), 1) // facebook again
        saveEditor(again)
        // Picking a built-in logo replaces the stored path with the logo's name.
        assertEquals("facebook", template("gallery logo").logo)
    }

    /** A short code designed with a colour, the facebook logo, a frame and a caption scans from the saved PNG. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun shortDesignedCodeWithALogoDecodes() {
        createText("Logo only 42")
        val editor = openEditor()
        design(editor, logo = 1) // facebook
        saveEditor(editor)
        waitFor("design shown") { shownDesign() == listOf("#3176E0", "facebook", FrameType.TYPE_1, "SCAN ME") }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) // the screen captures its image 200 ms after a change
        val png = ByteArrayOutputStream()
        shadowOf(activity.contentResolver).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), png)

        click(R.id.ivSaveResult)
        AppStart.tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm))
        waitFor("saved PNG") { png.size() > 0 }

        // Decodes the PNG the save wrote and runs the app's own QR decoder on it.
        val saved = BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size())
        val result = QrCodeHelper.getInstance().decodeBitmap(saved)
        assertEquals("Logo only 42", result?.text)
        // For a QR code the result points are the finder patterns in the order bottom-left,
        // top-left, top-right. The midpoint of the bottom-left and top-right points is the code's
        // centre.
        val (bottomLeft, _, topRight) = result!!.resultPoints
        assertEquals("the logo at the code's centre", 0xFF1877F2.toInt(), saved.getPixel(((bottomLeft.x + topRight.x) / 2).toInt(), ((bottomLeft.y + topRight.y) / 2).toInt()))
    }

    /** YouTube ids are case-sensitive: the created code shows the video id as typed. */
    @Test
    fun youtubeVideoIdKeepsItsCase() {
        create(R.string.lbl_youtube, mapOf(R.id.edt_youtube to "https://www.youtube.com/watch?v=Zx81QaB"))
        val content = top()!!.requireView().findViewById<TextView>(R.id.tvContent).text.toString()
        // The mixed-case id must appear unchanged after the localized video-id label.
        assertTrue(content, content.contains("${activity.getString(R.string.txt_youtube_video_id)}: Zx81QaB"))
    }

    @Test
    fun printGoesThroughPrintHelper() {
        createText("print me")
        val jobs = mutableListOf<String>()
        var base: Context = activity
        // Unwraps every ContextWrapper down to the ContextImpl, where the shadow can replace
        // system services.
        while (base is ContextWrapper) base = base.baseContext
        // the system print service: records the jobs it is handed
        val service = Proxy.newProxyInstance(IPrintManager::class.java.classLoader, arrayOf(IPrintManager::class.java)) { _, m, args ->
            if (m.name == "print") jobs += args[0] as String
            null
        } as IPrintManager
        // After this, the activity's PRINT_SERVICE lookup returns a PrintManager backed by the
        // recording service.
        Shadow.extract<ShadowContextImpl>(base).setSystemService(Context.PRINT_SERVICE, PrintManager(activity, service, 0, 0))
        AppStart.tap(top()!!.requireView().findViewById<View>(R.id.toolbar_layout).findViewById<View>(R.id.ivPrinter))
        // Exactly one job must reach the service, and its name must start with "QRCode_".
        assertTrue(jobs.single(), jobs.single().startsWith("QRCode_"))
    }

    @Test
    fun editMyCardUpdatesTheCreatedCard() {
        // The name comes first in the map, so create() waits until it appears in tvContent.
        create(R.string.lbl_my_card, mapOf(R.id.etMyName to "Ann Lee", R.id.etPhoneNumber to "+15551234567"))
        click(R.id.ivEditResult)
        waitFor("my card form, filled") { top()?.view?.findViewById<EditText>(R.id.etMyName)?.text?.toString() == "Ann Lee" }
        assertTrue(top() is CreateVCardFragment)
        top()!!.requireView().findViewById<EditText>(R.id.etMyName).setText("Ann Smith")
        click(R.id.btnCreateQR)
        // The same result screen must show the edited name after creating again.
        waitFor("updated card shown") { top()?.view?.findViewById<TextView>(R.id.tvContent)?.text?.contains("Ann Smith") == true }
    }

    /** Chooses the editor layout [choice] in the SETTING tab, creates a text code [raw] and opens its editor. */
    private fun openEditorLayout(choice: Int, raw: String): View {
        openTab(R.id.navigation_settings)
        AppStart.tap(activity.findViewById<View>(R.id.ts_design_edit))
        AppStart.tap(ShadowDialog.getLatestDialog().findViewById<View>(choice))
        createText(raw, launch = false)
        return openEditor()
    }

    /** Each editor layout of the SETTING tab's "design edit" choice opens from the created-code screen and saves. */
    @Test
    fun eachEditorLayoutOpensByItsSetting() {
        // One launch serves both iterations, so each setting change is made in the same running
        // app.
        activity = AppStart.launch() as FragmentActivity
        for ((choice, layout) in listOf(R.id.rg_edit_1 to EditQrInputFragment::class.java, R.id.rg_edit_2 to EditQrTabFragment::class.java)) {
            // Including the radio id gives each iteration its own raw text and template row.
            val raw = "layout $choice"
            val editor = openEditorLayout(choice, raw)
            assertEquals(layout, top()!!.javaClass)
            clickItem(editor.findViewById(R.id.recyclerViewColorForeground), 4) // #E84545
            saveEditor(editor)
            assertEquals("#E84545", template(raw).foregroundColor)
            // Two backs leave the editor's result screen and the form, ready for the next settings
            // change.
            back()
            back()
        }
    }

    /** The tabs editor: each tab shows its own panel's pickers alone; without a frame (TYPE_0) the Text tab can't be chosen. */
    @Test
    fun eachEditorTabShowsItsPanelAlone() {
        activity = AppStart.launch() as FragmentActivity
        val editor = openEditorLayout(R.id.rg_edit_2, "tabs")
        val tabs = editor.findViewById<TabLayout>(R.id.tabLayout)
        val panels = listOf(
            listOf(R.id.recyclerViewColorForeground, R.id.recyclerViewColorBackground, R.id.recyclerViewLogo),
            listOf(R.id.recyclerViewFrameSetting, R.id.recyclerViewFrameColor),
            listOf(R.id.edtFrameText, R.id.recyclerViewTextColor, R.id.recyclerViewTextSettingPosition),
        )
        // For each panel, every view must agree on isShown, and distinct().single() fails
        // otherwise. Each panel is reduced to one flag.
        val shown = { panels.map { ids -> ids.map { editor.findViewById<View>(it).isShown }.distinct().single() } }
        assertEquals(listOf(true, false, false), shown())
        // The order 1, 2, 0 covers every tab and ends back on the first.
        for (tab in listOf(1, 2, 0)) {
            AppStart.tap(tabs.getTabAt(tab)!!.view)
            assertEquals("tab $tab", panels.indices.map { it == tab }, shown())
        }
        AppStart.tap(tabs.getTabAt(1)!!.view)
        // Item 1 of the frame strip is TYPE_0, while item 2 is TYPE_1 in design().
        clickItem(editor.findViewById(R.id.recyclerViewFrameSetting), 1) // TYPE_0
        AppStart.tap(tabs.getTabAt(2)!!.view)
        // With no frame, tapping the Text tab leaves the Frame panel showing.
        assertEquals(listOf(false, true, false), shown())
    }
}
