package app.search

import android.content.Context

class AmazonSearchEngine : SearchEngine {
    override fun search(context: Context, content: String) {
        // Spaces become %20, so "red shoe" gives k=red%20shoe, followed by a fixed tag parameter.
        val uri = "https://www.amazon.com/s?k=${content.replace(" ", "%20")}&tag=AMAZON_ASSOCIATE_TAG"
        SearchEngine.SearchEngineDefaults.search(this, context, uri)
    }

    override fun open(context: Context, content: String) {
        SearchEngine.SearchEngineDefaults.open(this, context, content)
    }
}
