package app.search

import android.content.Context
import android.net.Uri

/**
 * Builds a Yandex search link with the percent-encoded text in text. It opens the link through
 * SearchEngineDefaults, which picks the in-app or system browser.
 */
class YandexSearchEngine : SearchEngine {
    override fun search(context: Context, content: String) {
        val uri = "https://yandex.com/search/?text=${Uri.encode(content)}"
        SearchEngine.SearchEngineDefaults.search(this, context, uri)
    }

    override fun open(context: Context, content: String) {
        SearchEngine.SearchEngineDefaults.open(this, context, content)
    }
}
