/*
 * Builds an Ask.com web search link from the percent-encoded text. It opens the link through
 * SearchEngineDefaults, so the in-app browser setting applies.
 */
package app.search

import android.content.Context
import android.net.Uri

class AskSearchEngine : SearchEngine {
    override fun search(context: Context, content: String) {
        // The query is percent-encoded, so "qr code" yields q=qr%20code.
        val uri = "https://www.ask.com/web?q=${Uri.encode(content)}"
        SearchEngine.SearchEngineDefaults.search(this, context, uri)
    }

    override fun open(context: Context, content: String) {
        SearchEngine.SearchEngineDefaults.open(this, context, content)
    }
}
