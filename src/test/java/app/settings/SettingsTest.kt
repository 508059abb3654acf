/*
 * Robolectric tests that drive the settings tab of the launched app and check what each action
 * leaves behind: saved preferences, started intents, dialogs, fragments and restarted activities.
 * Most tests start from AppStart.launch, tap the settings tab with openSettings, then tap rows
 * through click, which idles the main looper so posted work has run before anything is read.
 * Language and theme tests keep an ActivityController from start instead, because restart must
 * finish and destroy the old MainActivity and build the relaunched one from the intent it left
 * behind. Preferences and the click guard's static field outlive a single test, so the guard is
 * reset before each one.
 */
package app.settings

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.AppStart
import app.billing.PremiumAccountManager
import app.theme.ThemeManager
import app.util.QrActionHelper
import app.util.UiUtils
import com.obralix.qrcode.R
import com.obralix.qrcode_theme.ThemeDetail
import com.obralix.qrcode2023.BaseApplication
import com.obralix.qrcode2023.ui.custom.TohSetting
import com.obralix.qrcode2023.ui.main.MainActivity
import com.obralix.qrcode2023.ui.main.TransferChangeLanguageActivity
import com.obralix.qrcode2023.ui.settings.remove_ads.RemoveAdsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** The SETTING tab and the screens it opens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class SettingsTest {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, not a stored value, so each use reads whatever BaseApplication.preferences holds
     * at that moment, including after a restart.
     */
    private val prefs get() = BaseApplication.preferences

    /**
     * Advances the paused main looper by ms and runs every task due in that window; the 400 ms
     * default is longer than the 300 ms click guard, so two clicks in a row are both taken.
     */
    private fun idle(ms: Long = 400) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The launcher start kept as a controller, so the restart (which runs when MainActivity goes) can be driven. */
    private fun start(intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { idle(3000) }

    /**
     * Taps the bottom navigation's settings item, then idles so the tab's views exist before they
     * are looked up by id.
     */
    private fun openSettings(activity: Activity) {
        AppStart.tap(activity.findViewById<View>(R.id.navigation_settings))
        idle()
    }

    /**
     * Every tap in these tests goes through here, so handlers posted by a click, such as dialogs,
     * fragment transactions and preference writes, have run before the next assertion.
     */
    private fun click(view: View) {
        AppStart.tap(view)
        idle()
    }

    /** Scrolls the settings list up until [row] is at its top, as a user does. */
    private fun scrolledTo(row: View): View {
        (row.parent.parent as NestedScrollView).scrollTo(0, row.top)
        // row.top is measured inside the row's parent, which the cast above expects to sit
        // directly in the NestedScrollView, so this offset brings the row to the top; the idle
        // lets the scroll settle before visibility is checked.
        idle()
        return row
    }

    /**
     * Throws if no fragment has this tag or it has no view yet, so a screen that failed to open
     * fails here.
     */
    private fun topFragmentView(activity: Activity, tag: String): View =
        (activity as AppCompatActivity).supportFragmentManager.findFragmentByTag(tag)!!.requireView()

    /**
     * Only rows the RecyclerView has currently bound are searched; first throws if none of their
     * texts equals text exactly.
     */
    private fun rowWithText(list: RecyclerView, text: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { AppStart.texts(it).contains(text) }

    /** Restart after a language/theme choice: the notice screen, then the app again from MainActivity. */
    private fun restart(controller: ActivityController<MainActivity>, notice: Int): ActivityController<MainActivity> {
        // The notice screen is read from the old activity's shadow, since that activity is the one
        // that started it.
        val transfer = shadowOf(controller.get()).nextStartedActivity
        assertEquals(TransferChangeLanguageActivity::class.java.name, transfer.component!!.className)
        // The notice's string id travels in the "contentId" extra; the default 0 makes a missing
        // extra fail the comparison.
        assertEquals(notice, transfer.getIntExtra("contentId", 0))
        assertTrue(controller.get().isFinishing)
        // Destroying the finishing activity drives it the rest of the way; the 1500 ms idle lets
        // the relaunch be posted.
        controller.destroy()
        idle(1500)
        // The relaunch is looked for on the application's shadow, not on the destroyed activity's.
        val again = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, again.component!!.className)
        return start(again)
    }

    /** The 300 ms click guard keeps its last click time in a static field; Robolectric restarts the clock each test. */
    @Before
    fun resetClickGuard() =
        UiUtils::class.java.getDeclaredField("lastClickTime").run { isAccessible = true; setLong(null, 0L) }

    @Test
    fun eachToggleChangesWhatItsUserReads() {
        val activity = AppStart.launch()
        openSettings(activity)
        // Each row id is paired with the preference getter its tap should flip; mapOf keeps this
        // order when iterating.
        val toggles = mapOf<Int, () -> Boolean>(
            R.id.ts_sound to { prefs.isSound() },
            R.id.ts_vibrate to { prefs.isVibrate() },
            R.id.ts_open_web to { prefs.isOpenWeb() },
            R.id.ts_web_in_app to { prefs.isOpenWebInApp() },
            R.id.ts_scanning_effect to { prefs.isScanningEffect() },
        )
        for ((id, read) in toggles) {
            val before = read()
            click(activity.findViewById(id))
            // The row's resource entry name, such as "ts_sound", is the failure message, so a
            // failure names the row.
            assertEquals(activity.resources.getResourceEntryName(id), !before, read())
        }
    }

    /** A tap on a row's switch itself is saved too. */
    @Test
    fun tapOnTheSwitchIsSaved() {
        val activity = AppStart.launch()
        openSettings(activity)
        val before = prefs.isVibrate()
        // The switch is found inside the vibrate row, so the tap lands on the switch and not on
        // the row around it.
        val switch = activity.findViewById<View>(R.id.ts_vibrate).findViewById<CompoundButton>(R.id.sw_setting)
        click(switch)
        assertEquals(!before, prefs.isVibrate())
        // The switch's own checked state must agree with what was saved.
        assertEquals(prefs.isVibrate(), switch.isChecked)
    }

    /** Every row but Testing (hidden in this build) comes on screen as the list scrolls; the last opens the store. */
    @Test
    fun everyRowButTestingIsOnTheList() {
        val activity = AppStart.launch()
        openSettings(activity)
        // All setting rows are taken to be siblings of the remove-ads row in one ViewGroup.
        val list = activity.findViewById<View>(R.id.ts_remove_ads).parent as ViewGroup
        // Only TohSetting children count as rows; any other child of the list is dropped.
        val rows = (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<TohSetting>()
        assertEquals(16, rows.size)
        // Each row is scrolled to the top first, then must be both shown and have some part inside
        // the window; its title is the failure message.
        rows.forEach { assertTrue(it.getTitle(), scrolledTo(it).isShown && it.getGlobalVisibleRect(Rect())) }
        assertFalse(activity.findViewById<View>(R.id.ts_testing).isShown)
        while (shadowOf(activity).nextStartedActivity != null) Unit // the start's permission request
        click(activity.findViewById(R.id.ts_more_app))
        // Only the scheme is checked, so any market: uri passes.
        assertEquals("market", shadowOf(activity).nextStartedActivity.data!!.scheme)
    }

    /** Picks a language in the settings' picker, which offers only the languages the app has texts in; the app restarts. */
    private fun chooseLanguage(controller: ActivityController<MainActivity>, name: String): ActivityController<MainActivity> {
        val activity = controller.get()
        openSettings(activity)
        click(activity.findViewById(R.id.ts_language))
        val dialog = ShadowDialog.getLatestDialog()
        val list = dialog.findViewById<RecyclerView>(R.id.recyclerView)
        // The picker lists exactly three entries in this order: the localized "auto" label, then
        // English and Français.
        assertEquals(listOf(activity.getString(R.string.lbl_auto), "English", "Français"), AppStart.texts(list))
        click(rowWithText(list, name))
        // The choice only counts once confirmed; restart then expects the config-change notice.
        click(dialog.findViewById(R.id.tv_confirm))
        return restart(controller, R.string.msg_restart_to_change_config)
    }

    /** The settings tab's title, its language row and the bottom tab's label, as shown. */
    private fun settingsTexts(activity: Activity): List<String> {
        openSettings(activity)
        val row = activity.findViewById<View>(R.id.ts_language)
        // Three shown TextViews plus the nav item's texts; the four-item lists expected below mean
        // the nav item yields one text.
        return listOf(activity.findViewById<TextView>(R.id.tvTitleScreen), row.findViewById(R.id.tv_setting_title),
            row.findViewById(R.id.tv_setting_sub_title)).map { assertTrue(it.isShown); it.text.toString() } +
            AppStart.texts(activity.findViewById(R.id.navigation_settings))
    }

    @Test
    fun languageChangeRestartsInThatLanguage() {
        // The French controller is handed on to the next choice, so switching back runs from the
        // restarted app.
        val french = chooseLanguage(start(), "Français")
        assertEquals("fr", french.get().resources.configuration.locales[0].language)
        assertEquals(listOf("Paramètres", "Langue", "Français", "Paramètres"), settingsTexts(french.get()))

        val english = chooseLanguage(french, "English")
        assertEquals("en", english.get().resources.configuration.locales[0].language)
        assertEquals(listOf("Settings", "Language", "English", "Settings"), settingsTexts(english.get()))
    }

    @Test
    fun themeChangeRestartsInThatTheme() {
        val controller = start()
        val activity = controller.get()
        val before = ThemeManager.getSelectedTheme()
        openSettings(activity)
        click(activity.findViewById(R.id.ts_themes))
        val themes = topFragmentView(activity, "ThemeFragment")
        val save = themes.findViewById<View>(R.id.ivSave)
        // Save stays disabled until a theme other than the current one is picked.
        assertFalse(save.isEnabled)
        val grid = themes.findViewById<RecyclerView>(R.id.rv_themes)
        // The first cell whose theme, by themeOfCell's index mapping, differs from the current
        // one; throws if every cell is the current theme.
        val index = (0 until grid.childCount).first { themeOfCell(before, it) != before }
        click(grid.getChildAt(index))
        assertTrue(save.isEnabled)
        click(save)

        val chosen = themeOfCell(before, index)
        val restarted = restart(controller, R.string.msg_applying_theme).get()
        // The relaunched activity must carry the chosen theme's resource id, not the old one.
        assertEquals(chosen.theme_resource_id, restarted.themeResId)
        assertNotEquals(before.theme_resource_id, restarted.themeResId)
    }

    /** The grid shows the themes of the current theme's kind, in metadata order. */
    private fun themeOfCell(current: ThemeDetail, cell: Int) = when (current.theme_type) {
        "light" -> ThemeManager.getLightThemes()
        "dark" -> ThemeManager.getDarkThemes()
        else -> ThemeManager.getSemiDarkThemes()
    }[cell]

    @Test
    fun customSearchUrlIsUsedBySearch() {
        val activity = AppStart.launch()
        openSettings(activity)
        click(activity.findViewById(R.id.ts_search_engine))
        // Engine option 8 opens a second dialog asking for a URL template, which becomes the
        // latest dialog.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rg_engine_8))
        val urlDialog = ShadowDialog.getLatestDialog()
        val field = urlDialog.findViewById<EditText>(R.id.edt_url)

        // A template without {code} is refused and nothing is saved
        field.setText("https://find.example/search")
        click(urlDialog.findViewById(R.id.tv_confirm))
        assertNotNull(field.error)
        // 0 is the search engine value kept after the refused template.
        assertEquals(0, prefs.getSearchEngine())

        field.setText("https://find.example/search?term={code}")
        click(urlDialog.findViewById(R.id.tv_confirm))
        val subtitle = activity.findViewById<View>(R.id.ts_search_engine).findViewById<TextView>(R.id.tv_setting_sub_title)
        // Once accepted, the row's subtitle shows the template as typed, placeholder included.
        assertEquals("https://find.example/search?term={code}", subtitle.text.toString())

        // Plain text is opened as a search: {code} is replaced by the text percent-encoded, so
        // "red shoes" becomes "red%20shoes".
        QrActionHelper.openContent(activity, "red shoes")
        val search = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, search.action)
        assertEquals("https://find.example/search?term=red%20shoes", search.dataString)
    }

    @Test
    fun removeAdsStaysUnpaidWithoutAStore() {
        val activity = AppStart.launch()
        openSettings(activity)
        click(activity.findViewById(R.id.ts_remove_ads))
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(RemoveAdsActivity::class.java.name, intent.component!!.className)
        // The started intent is turned into an activity by hand, since Robolectric records started
        // activities without creating them.
        val screen = Robolectric.buildActivity(RemoveAdsActivity::class.java, intent).setup().get()
        idle(1000)

        assertFalse(PremiumAccountManager.isPurchased())
        // With no store to answer, no product details arrive, so the screen shows a status text
        // and neither the buy button nor the success layout.
        assertNull(PremiumAccountManager.productDetails)
        assertTrue(screen.findViewById<View>(R.id.tv_purchase_status).isShown)
        assertFalse(screen.findViewById<View>(R.id.btn_purchase).isShown)
        assertFalse(screen.findViewById<View>(R.id.layout_success).isShown)
    }

    @Test
    fun feedbackRefusesShortTextAndSendsTheMail() {
        val activity = AppStart.launch()
        openSettings(activity)
        click(activity.findViewById(R.id.ts_feedback))
        val feedback = topFragmentView(activity, "FeedbackFragment")
        val text = feedback.findViewById<EditText>(R.id.edtFeedbackOther)

        while (shadowOf(activity).nextStartedActivity != null) Unit // the start's permission request
        text.setText("short")
        click(feedback.findViewById(R.id.btnSubmit))
        // "short" is refused with a toast and nothing is started.
        assertEquals(activity.getString(R.string.msg_alert_enter_other_text), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)

        text.setText("The scanner misses small codes")
        click(feedback.findViewById(R.id.btnSubmit))
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The mail intent is wrapped in a chooser and read back from its EXTRA_INTENT.
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.action)
        // The mailto: selector limits the chooser to mail apps while the intent itself is
        // ACTION_SEND_MULTIPLE.
        assertEquals("mailto:", mail.selector!!.dataString)
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("The scanner misses small codes"))
        assertTrue(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.isNotEmpty())
        // The text field is emptied once the mail is sent.
        assertEquals("", text.text.toString())
    }

    /** An image attached to the feedback shows on the form and its delete button takes it off. */
    @Test
    fun feedbackImageShowsAndIsRemoved() {
        val activity = AppStart.launch()
        openSettings(activity)
        click(scrolledTo(activity.findViewById(R.id.ts_feedback)))
        val feedback = topFragmentView(activity, "FeedbackFragment")
        // The camera button starts a request for result; the picture file is written before that
        // request is answered below.
        click(feedback.findViewById(R.id.ivCamera))
        val picked = File(activity.cacheDir, "shot.png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val request = shadowOf(activity).nextStartedActivityForResult
        // The answer's data is the file uri, as a picker would return it.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        idle()
        val images = feedback.findViewById<RecyclerView>(R.id.rv_image)
        assertEquals(1, images.childCount)
        click(images.getChildAt(0).findViewById(R.id.iv_delete))
        // After delete the adapter is empty and the list is hidden.
        assertEquals(0, images.adapter!!.itemCount)
        assertFalse(images.isShown)
    }

    @Test
    fun faqExpandsAnAnswer() {
        val activity = AppStart.launch()
        openSettings(activity)
        click(activity.findViewById(R.id.ts_faqs))
        click(topFragmentView(activity, "HelpFragment").findViewById(R.id.llFAQ))
        val list = topFragmentView(activity, "FaqFragment").findViewById<RecyclerView>(R.id.rv_faq)
        // A lambda, so each call reads the list anew; it counts texts starting with the first 20
        // characters of faq_answer_sub_11.
        val answers = { AppStart.texts(list).filter { it.startsWith(activity.getString(R.string.faq_answer_sub_11).take(20)) } }
        assertTrue(answers().isEmpty())
        click(rowWithText(list, activity.getString(R.string.faq_question_2)))
        // Tapping question 2 must show exactly one such answer.
        assertEquals(1, answers().size)
    }
}
