/*
 * Turns a stored engine name into a new SearchEngine. The name is matched against the
 * SearchEngineType constant names, such as "ASK_COM", not their labels. Every call creates a fresh
 * engine. Unknown names, and labels such as "Ask.com", fall back to Google.
 */
package app.search

class SearchEngineFactory {
    /**
     * Holds the engine made by the latest call. Each branch assigns it before the cast at the
     * return, so the cast never sees null.
     */
    private var engine: SearchEngine? = null

    fun engineFor(type: String): SearchEngine {
        when (type) {
            SearchEngineType.GOOGLE.name -> {
                engine = GoogleSearchEngine()
            }

            SearchEngineType.YANDEX.name -> {
                engine = YandexSearchEngine()
            }

            SearchEngineType.BING.name -> {
                engine = BingSearchEngine()
            }

            SearchEngineType.AMAZON.name -> {
                engine = AmazonSearchEngine()
            }

            SearchEngineType.DUCKDUCKGO.name -> {
                engine = DuckDuckGoSearchEngine()
            }

            SearchEngineType.ECOSIA.name -> {
                engine = EcosiaSearchEngine()
            }

            SearchEngineType.BAIDU.name -> {
                engine = BaiduSearchEngine()
            }

            SearchEngineType.YAHOO.name -> {
                engine = YahooSearchEngine()
            }

            SearchEngineType.ASK_COM.name -> {
                engine = AskSearchEngine()
            }

            SearchEngineType.OTHER.name -> {
                engine = OtherSearchEngine()
            }

            else -> {
                engine = GoogleSearchEngine()
            }
        }

        return engine as SearchEngine
    }

    /**
     * label is the text shown to users. The constant's name is what engineFor matches.
     */
    enum class SearchEngineType(val label: String) {
        GOOGLE("Google"),
        YAHOO("Yahoo"),
        BING("Bing"),
        AMAZON("Amazon"),
        ECOSIA("Ecosia"),
        DUCKDUCKGO("DuckDuckGo"),
        YANDEX("Yandex"),
        BAIDU("Baidu"),
        ASK_COM("Ask.com"),
        OTHER("Other")
    }
}
