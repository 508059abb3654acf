package app.http

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.obralix.qrcode.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * The languages of the settings' language picker (R.array.key_language_support), the saved choice
 * (through LocaleHelper) and the app restart that applies it.
 */
object LanguageHelper {
    private var languages: List<LanguageDetail>? = null

    /**
     * Builds the language list off the main thread, so the settings' picker opens at once.
     */
    fun setup(activity: Activity, scope: CoroutineScope) {
        val context = activity.applicationContext
        scope.launch(Dispatchers.Default) { getLanguages(context) }
    }

    /**
     * "Auto" first, then English, then the other languages by name; each name in its own language.
     * The saved language is the selected one.
     */
    @Synchronized
    fun getLanguages(context: Context): List<LanguageDetail> {
        // The names of the languages don't depend on the app's language, so they are kept; "Auto" is
        // read in the current one.
        val named = languages ?: buildList {
            val others = context.resources.getStringArray(R.array.key_language_support)
                .map { LanguageDetail(it, displayName(it)) }
            others.filter { it.languageCode == "en" }.let { addAll(it) }
            addAll(others.filter { it.languageCode != "en" }.sortedBy { it.languageDisplay })
        }.also { languages = it }
        val list = listOf(LanguageDetail(LocaleHelper.LANGUAGE_AUTO, context.getString(R.string.lbl_auto).capitalized())) + named
        val current = LocaleHelper.getLanguage(context)
        list.forEach { it.isSelected = it.languageCode.equals(current, ignoreCase = true) }
        return list
    }

    fun getCurrentLanguageName(context: Context): String {
        return getLanguages(context).firstOrNull { it.isSelected }?.languageDisplay
            ?: context.getString(R.string.lbl_auto)
    }

    fun setLanguage(context: Context, code: String) {
        LocaleHelper.saveLanguage(context, code)
    }

    /**
     * Starts the activity in a new task, so every screen is recreated in the saved language and theme.
     */
    fun restartApp(context: Context, activityClass: Class<*>) {
        val intent = Intent(context, activityClass)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }

    private fun displayName(code: String): String {
        val locale = LocaleHelper.toLocale(code)
        return locale.getDisplayName(locale).capitalized()
    }

    private fun String.capitalized(): String = replaceFirstChar { it.titlecase(Locale.getDefault()) }
}
