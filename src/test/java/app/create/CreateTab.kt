package app.create

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.AppStart
import app.qrcode.ClipboardQrFragment
import com.obralix.qrcode.R
import com.obralix.qrcode2023.BaseApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import kotlin.concurrent.thread

/** The app from its start with the CREATE tab up; drives its grid and forms through their views. */
class CreateTab {
    val activity = AppStart.launch() as FragmentActivity

    init {
        AppStart.tap(activity.findViewById<View>(R.id.navigation_create))
        idle(500)
    }

    fun idle(ms: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Runs the main looper until [cond] holds (background work: view models, Room), at most 5 s. */
    fun waitUntil(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; screen: ${top()?.javaClass?.simpleName} ${texts()}" }
            Thread.sleep(20); idle()
        }
    }

    /** The CREATE tab's own view (the pager keeps other tabs' views, with their own ids, alongside). */
    fun grid(): View = activity.supportFragmentManager.fragments.first { it is ClipboardQrFragment }.requireView()
    fun top(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.fr_full_fragment)
    fun texts() = top()?.view?.let { AppStart.texts(it) }
    fun string(id: Int): String = activity.getString(id)

    /** Taps the grid item with this label, scrolling the grid down to it. */
    fun tapType(label: Int) {
        val list = grid().findViewById<RecyclerView>(R.id.recyclerView)
        repeat(10) {
            val item = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { string(label) in AppStart.texts(it) }
            if (item != null) { AppStart.tap(item); idle(300); return }
            list.scrollBy(0, 400); idle()
        }
        error("no grid item ${string(label)}")
    }

    fun view(id: Int): View = top()!!.requireView().findViewById(id)
    fun edit(id: Int): EditText = view(id).let { it as? EditText ?: firstOf<EditText>(it)!! }
    /** Types [text] and pauses as a user does (the URL-style fields clear their error 200 ms after typing). */
    fun type(id: Int, text: String) { edit(id).setText(text); idle(300) }
    fun click(id: Int) { AppStart.tap(view(id)); idle() }
    fun create() { ShadowToast.reset(); click(R.id.btnCreateQR) }
    fun back() { activity.onBackPressedDispatcher.onBackPressed(); idle(300) }
    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /** Sets the date (or time) in the picker dialog a tap on [id] opens, and confirms it. */
    fun pickDate(id: Int, year: Int, month: Int, day: Int) {
        click(id)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(year, month, day); ok() }
    }

    fun pickTime(id: Int, hour: Int, minute: Int) {
        click(id)
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(hour, minute); ok() }
    }

    private fun android.app.AlertDialog.ok() { AppStart.tap(getButton(DialogInterface.BUTTON_POSITIVE)); idle() }

    /** Waits for the created-code screen [screen] and checks that it shows the code image. */
    fun awaitCreated(screen: String) {
        waitUntil("created-code screen $screen") { top()?.javaClass?.simpleName == screen && top()!!.view != null }
        waitUntil("$screen showing the code image") {
            firstOf<ImageView>(view(R.id.ivEditQR)) { it.drawable != null } != null
        }
    }

    /** Rows of qr_entity as subType|barcodeFormat|raw_data_text. */
    fun stored(): List<String> {
        var rows = emptyList<String>()
        // Room refuses queries on the main thread
        thread {
            BaseApplication.appDatabase.query("SELECT subType, barcodeFormat, raw_data_text FROM qr_entity", null).use { c ->
                rows = List(c.count) { c.moveToNext(); "${c.getString(0)}|${c.getString(1)}|${c.getString(2)}" }
            }
        }.join()
        return rows
    }

    inline fun <reified T : View> firstOf(v: View, crossinline ok: (T) -> Boolean = { true }): T? =
        views(v).firstOrNull { it is T && ok(it) } as T?

    fun views(v: View): Sequence<View> =
        sequenceOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())
}
