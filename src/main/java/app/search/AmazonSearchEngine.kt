package app.search

import android.content.Context
import android.net.Uri

class AmazonSearchEngine : SearchEngine {
    override fun search(context: Context, content: String) {
        // The query is percent-encoded, so "red shoe" gives k=red%20shoe, followed by a fixed tag parameter.
        val uri = "https://www.amazon.com/s?k=${Uri.encode(content)}&tag=AMAZON_ASSOCIATE_TAG"
        SearchEngine.SearchEngineDefaults.search(this, context, uri)
    }

    override fun open(context: Context, content: String) {
        SearchEngine.SearchEngineDefaults.open(this, context, content)
    }
}
