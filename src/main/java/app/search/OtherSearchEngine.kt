/*
 * Fills a search URL template stored in preferences with the percent-encoded text, then opens it
 * through SearchEngineDefaults like the other engines.
 */
package app.search

import android.content.Context
import android.net.Uri
import com.obralix.qrcode2023.BaseApplication

class OtherSearchEngine : SearchEngine {
    override fun search(context: Context, content: String) {
        // Every {code} is replaced, so a template ending in q={code} turns "a b" into q=a%20b. A
        // template without {code} opens unchanged.
        val uri = BaseApplication.preferences.getSearchOther()
            .replace("{code}", Uri.encode(content))
        SearchEngine.SearchEngineDefaults.search(this, context, uri)
    }

    override fun open(context: Context, content: String) {
        SearchEngine.SearchEngineDefaults.open(this, context, content)
    }
}
