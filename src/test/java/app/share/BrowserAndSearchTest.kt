/*
 * Robolectric tests of how QrActionHelper.openContent routes web addresses and search text, and of
 * how MyBrowserActivity loads and navigates. The first test serves one fixed page from a local
 * HttpServer and builds the browser from the intent that openContent starts. It then drives the
 * address bar and asks the WebView's client which links it keeps. The second test reads the view
 * intent that each search-engine index produces. Both tests drain the launch's intents first, so
 * nextStartedActivity returns only what the test triggered.
 */
package app.share

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import app.AppStart
import app.util.QrActionHelper
import com.obralix.qrcode.R
import com.obralix.qrcode2023.BaseApplication
import com.obralix.qrcode2023.ui.browser.MyBrowserActivity
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.InetSocketAddress
import java.time.Duration

/** The in-app browser and the web search engines. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class BrowserAndSearchTest {

    /**
     * Advances the main looper's clock by ms, 300 by default, and runs every task posted for that
     * span.
     */
    private fun idle(ms: Long = 300) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Drops what the start itself opened (the camera permission request). */
    private fun drain(activity: android.app.Activity) {
        // Each read of nextStartedActivity removes that intent from the shadow's queue, so the
        // loop stops once the queue is empty.
        while (shadowOf(activity).nextStartedActivity != null) Unit
    }

    @Test
    fun inAppBrowserLoadsAPageFromTheLocalServer() {
        // Port 0 lets the system pick a free port, and the handler answers every path with the
        // same page.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                val page = "<html><title>Local page</title><body><a href='mailto:a@mail.example'>mail</a></body></html>".toByteArray()
                exchange.sendResponseHeaders(200, page.size.toLong())
                exchange.responseBody.use { it.write(page) }
            }
            start()
        }
        val base = "http://127.0.0.1:${server.address.port}/"
        try {
            val main = AppStart.launch().also(::drain)
            // With this preference on, openContent starts MyBrowserActivity rather than an outside
            // view intent, which the next assertion checks.
            BaseApplication.preferences.setOpenWebInApp(true)
            QrActionHelper.openContent(main, base + "first.html")
            val intent = shadowOf(main).nextStartedActivity
            assertEquals(MyBrowserActivity::class.java.name, intent.component!!.className)
            // Building the browser from the captured intent hands it the same extras, and setup
            // runs create, start and resume.
            val browser = Robolectric.buildActivity(MyBrowserActivity::class.java, intent).setup().get()
            val web = browser.findViewById<WebView>(R.id.webView)
            val address = browser.findViewById<EditText>(R.id.edt_web)
            assertEquals(base + "first.html", shadowOf(web).lastLoadedUrl)
            assertEquals(base + "first.html", address.text.toString())
            assertTrue(browser.findViewById<View>(R.id.iv_clear).isShown)

            // Another address typed in the bar; the page load runs the screen's client callbacks
            shadowOf(web).performSuccessfulPageLoadClientCallbacks()
            address.setText(base + "second.html")
            // Sends the GO action to the bar as the keyboard would, which reaches the
            // editor-action listener that the screen set on it.
            address.onEditorAction(EditorInfo.IME_ACTION_GO)
            idle()
            assertEquals(base + "second.html", shadowOf(web).lastLoadedUrl)
            assertEquals(base + "second.html", address.text.toString())
            assertFalse(browser.findViewById<View>(R.id.lineProgressBar).isShown)

            // Links of other schemes don't leave the page; web links stay in the WebView
            val client = shadowOf(web).webViewClient
            // true means the client handles the mailto link itself and the WebView does not load
            // it, while false leaves the web address to the WebView.
            assertTrue(client.shouldOverrideUrlLoading(web, request("mailto:a@mail.example")))
            assertFalse(client.shouldOverrideUrlLoading(web, request(base + "third.html")))
        } finally {
            server.stop(0)
        }
    }

    /**
     * A main-frame GET request with a user gesture, no redirect and no headers, as a tap on a link
     * would give.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = android.net.Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun eachSearchEngineBuildsItsSearchUrl() {
        val main = AppStart.launch().also(::drain)
        // index in the settings' engine list -> the address opened for "red shoes"
        val engines = listOf(
            0 to "https://www.google.com/search?q=red%20shoes",
            1 to "https://search.yahoo.com/search?p=red%20shoes",
            2 to "https://www.bing.com/search?q=red%20shoes",
            3 to "https://www.ecosia.org/search?method=index&q=red%20shoes",
            4 to "https://duckduckgo.com/?q=red%20shoes&t=h_&ia=web",
            5 to "https://yandex.com/search/?text=red%20shoes",
            6 to "https://www.baidu.com/s?wd=red%20shoes",
            7 to "https://www.ask.com/web?q=red%20shoes",
        )
        // Each pass sets one index and reads one started intent. The space in "red shoes" becomes
        // %20 for every engine.
        for ((index, url) in engines) {
            BaseApplication.preferences.setSearchEngine(index)
            QrActionHelper.openContent(main, "red shoes")
            val opened = shadowOf(main).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertEquals(url, opened.dataString)
        }
        QrActionHelper.searchWithEngine(main, "red shoes", "AMAZON")
        assertEquals("https://www.amazon.com/s?k=red%20shoes&tag=AMAZON_ASSOCIATE_TAG", shadowOf(main).nextStartedActivity.dataString)

        // With "open web in the app" on, the search goes to the in-app browser
        BaseApplication.preferences.setOpenWebInApp(true)
        // The loop leaves the index at 7, so the in-app search uses the ask.com address.
        QrActionHelper.openContent(main, "red shoes")
        val inApp = shadowOf(main).nextStartedActivity
        assertEquals(MyBrowserActivity::class.java.name, inApp.component!!.className)
        // The browser gets the address as the DATA extra, not as the intent's data URI.
        assertEquals("https://www.ask.com/web?q=red%20shoes", inApp.getStringExtra("DATA"))
    }
}
