/*
 * Builds a Bing search link with the percent-encoded text in q. It opens the link through
 * SearchEngineDefaults, which picks the in-app or system browser.
 */
package app.search

import android.content.Context
import android.net.Uri

class BingSearchEngine : SearchEngine {
    override fun search(context: Context, content: String) {
        val uri = "https://www.bing.com/search?q=${Uri.encode(content)}"
        SearchEngine.SearchEngineDefaults.search(this, context, uri)
    }

    override fun open(context: Context, content: String) {
        SearchEngine.SearchEngineDefaults.open(this, context, content)
    }
}
