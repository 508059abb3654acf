package app.search

import android.content.Context
import android.net.Uri

/**
 * Builds a Yahoo search link with the percent-encoded text in p. It opens the link through
 * SearchEngineDefaults, which picks the in-app or system browser.
 */
class YahooSearchEngine : SearchEngine {
    override fun search(context: Context, content: String) {
        val uri = "https://search.yahoo.com/search?p=${Uri.encode(content)}"
        SearchEngine.SearchEngineDefaults.search(this, context, uri)
    }

    override fun open(context: Context, content: String) {
        SearchEngine.SearchEngineDefaults.open(this, context, content)
    }
}
