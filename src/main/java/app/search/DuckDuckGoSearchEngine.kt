package app.search

import android.content.Context
import android.net.Uri

class DuckDuckGoSearchEngine : SearchEngine {
    override fun search(context: Context, content: String) {
        // t and ia are fixed parameters placed after the percent-encoded query.
        val uri = "https://duckduckgo.com/?q=${Uri.encode(content)}&t=h_&ia=web"
        SearchEngine.SearchEngineDefaults.search(this, context, uri)
    }

    override fun open(context: Context, content: String) {
        SearchEngine.SearchEngineDefaults.open(this, context, content)
    }
}
