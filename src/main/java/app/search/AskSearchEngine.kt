package app.search

import android.content.Context

class AskSearchEngine : SearchEngine {
    override fun search(context: Context, content: String) {
        // Only spaces are escaped here, so "qr code" yields q=qr%20code.
        val uri = "https://www.ask.com/web?q=${content.replace(" ", "%20")}"
        SearchEngine.SearchEngineDefaults.search(this, context, uri)
    }

    override fun open(context: Context, content: String) {
        SearchEngine.SearchEngineDefaults.open(this, context, content)
    }
}
