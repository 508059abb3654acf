package app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import productserver.ProductServer
import java.io.File
import java.nio.file.Path
import java.time.Duration

/**
 * The start command (README): the application from the manifest, MainActivity from the launcher intent, the main
 * looper run until the main screen is up; prints the texts on screen and saves target/start.png. The product lookup
 * server's stand-in runs on localhost meanwhile.
 * Run: mvn test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AppStart {

    @Test
    fun start() {
        val server = ProductServer(Path.of("stubs/productserver/products.json"), 8765)
        val activity = launch()
        val root = activity.window.decorView
        texts(root).forEach { println(it) }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: target/start.png")
        server.stop()
    }

    companion object {
        init {
            // Android's runtime always has a default handler (Crashlytics wraps it); the JVM under Robolectric has none
            Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace(); throw e }
        }

        /** Starts the app as the launcher does and runs the main looper until the main screen is up. */
        fun launch(): Activity {
            val context = RuntimeEnvironment.getApplication()
            val intent: Intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            return activity
        }

        /**
         * Taps [view] as a user does: a touch at the middle of its part on screen, delivered through its window, so
         * whatever view is on top there gets it. Fails when the view is not shown or off screen. Runs the main looper.
         */
        fun tap(view: View) {
            val area = Rect()
            check(view.isShown && view.getGlobalVisibleRect(area)) { "not on screen: $view" }
            val time = SystemClock.uptimeMillis()
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                val event = MotionEvent.obtain(time, time, action, area.exactCenterX(), area.exactCenterY(), 0)
                view.rootView.dispatchTouchEvent(event)
                event.recycle()
            }
            shadowOf(Looper.getMainLooper()).idle()
        }

        fun texts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
