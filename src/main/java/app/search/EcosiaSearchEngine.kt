package app.search

import android.content.Context

class EcosiaSearchEngine : SearchEngine {
    override fun search(context: Context, content: String) {
        // method=index is always sent. Spaces in the query become %20.
        val uri = "https://www.ecosia.org/search?method=index&q=${content.replace(" ", "%20")}"
        SearchEngine.SearchEngineDefaults.search(this, context, uri)
    }

    override fun open(context: Context, content: String) {
        SearchEngine.SearchEngineDefaults.open(this, context, content)
    }
}
