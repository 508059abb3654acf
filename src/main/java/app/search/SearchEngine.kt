/*
 * Declares the search and open operations each engine implements, together with shared defaults
 * they delegate to. In search, an engine builds a query URL and passes it to
 * SearchEngineDefaults.search. That calls back into the engine's own open, which for every engine
 * here forwards to SearchEngineDefaults.open. That method shows the link in the in-app browser or
 * hands it to another app.
 */
package app.search

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.util.ShareUtils
import com.obralix.qrcode.R
import com.obralix.qrcode2023.BaseApplication
import com.obralix.qrcode2023.ui.browser.MyBrowserActivity

interface SearchEngine {
    fun search(context: Context, content: String)

    fun open(context: Context, content: String)

    object SearchEngineDefaults {
        @JvmStatic
        fun search(engine: SearchEngine, context: Context, content: String) {
            // Routing through the engine's open lets an engine that overrides open control how
            // results are shown.
            engine.open(context, content)
        }

        @JvmStatic
        fun open(engine: SearchEngine, context: Context, content: String) {
            // Uses the in-app browser when enabled, otherwise hands the link to the system
            if (BaseApplication.preferences.isOpenWebInApp()) {
                val intent = Intent(context, MyBrowserActivity::class.java).setAction(Intent.ACTION_VIEW)
                // The link goes in the DATA extra, not in the intent's data field.
                intent.putExtra("DATA", content)
                context.startActivity(intent)
            } else {
                val openIntent = Intent(Intent.ACTION_VIEW)
                openIntent.data = Uri.parse(content).normalizeScheme()
                // If no app can handle the link, startActivity throws, and the user sees a generic
                // error toast instead of a crash.
                try {
                    context.startActivity(openIntent)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ShareUtils.showLongToast(context, context.getString(R.string.txt_error_common))
                }
            }
        }
    }
}
