package app.search

import android.content.Context

class BingSearchEngine : SearchEngine {
    override fun search(context: Context, content: String) {
        // Spaces are sent as %20, so "a b" becomes q=a%20b.
        val uri = "https://www.bing.com/search?q=${content.replace(" ", "%20")}"
        SearchEngine.SearchEngineDefaults.search(this, context, uri)
    }

    override fun open(context: Context, content: String) {
        SearchEngine.SearchEngineDefaults.open(this, context, content)
    }
}
