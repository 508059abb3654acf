package app.http

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Keeps the language chosen in the settings and applies its locale to the contexts of the screens.
 * "auto" (the default) follows the device language.
 */
object LocaleHelper {
    const val LANGUAGE_AUTO = "auto"
    private const val PREFS_NAME = "language"
    private const val KEY_LANGUAGE = "pref_language"

    fun getLanguage(context: Context): String =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_LANGUAGE, LANGUAGE_AUTO)
            ?: LANGUAGE_AUTO

    fun saveLanguage(context: Context, code: String) {
        // commit, so the choice is on disk before the app restarts
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_LANGUAGE, code).commit()
    }

    /**
     * A code is a language ("de") or a language and region ("pt-BR").
     */
    fun toLocale(code: String): Locale {
        val parts = code.split("-")
        return if (parts.size > 1) Locale(parts[0], parts[1]) else Locale(code)
    }

    /**
     * Returns a context whose resources use the saved language, or the same context for "auto".
     */
    fun applyLocale(context: Context): Context {
        val code = getLanguage(context)
        if (code == LANGUAGE_AUTO) return context
        val locale = toLocale(code)
        Locale.setDefault(locale)
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        return context.createConfigurationContext(config)
    }
}
