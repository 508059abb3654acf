package app.search

import android.content.Context

class DuckDuckGoSearchEngine : SearchEngine {
    override fun search(context: Context, content: String) {
        // t and ia are fixed parameters placed after the %20-escaped query.
        val uri = "https://duckduckgo.com/?q=${content.replace(" ", "%20")}&t=h_&ia=web"
        SearchEngine.SearchEngineDefaults.search(this, context, uri)
    }

    override fun open(context: Context, content: String) {
        SearchEngine.SearchEngineDefaults.open(this, context, content)
    }
}
