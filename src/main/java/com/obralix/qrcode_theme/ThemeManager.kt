/*
 * Loads theme descriptions from a JSON asset, remembers the user's chosen theme id in
 * SharedPreferences and sets that theme's style on activities. `initialize` must run first,
 * because it creates the preferences and the theme list. `syncDefaultTheme` must run before
 * `getCurrentTheme` or `applyTheme`, since those fall back to `DEFAULT_THEME`. The dark, light and
 * semi-dark lists are filtered from `listThemes` once, on first access. The view helpers walk a
 * view tree to find every `ThemeAware` view under a root.
 */
package com.obralix.qrcode_theme

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import timber.log.Timber

object ThemeManager {
    /**
     * Both lateinit fields throw `UninitializedPropertyAccessException` if read before
     * `initialize` has assigned them.
     */
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var listThemes: List<ThemeDetail>

    private lateinit var DEFAULT_THEME: ThemeDetail
    /**
     * `lazy` caches the first result, so a later reparse of `listThemes` does not refresh these
     * filtered lists.
     */
    val darkThemes by lazy { listThemes.filter { it.theme_type == "dark" } }

    val lightThemes by lazy { listThemes.filter { it.theme_type == "light" } }

    val semiDarkThemes by lazy {
        listThemes.filter { it.theme_type == "semi_dark" }
    }
    /**
     * Needs at least 24 parsed entries, or the indexing below throws `IndexOutOfBoundsException`.
     * Entries after index 23 get no style assigned here.
     */
    private fun parseThemeData(context: Context) {
        val inputStream = context.assets.open("theme_metadata.json")
        val json = inputStream.bufferedReader().use { it.readText() }
        // The anonymous `TypeToken` subclass keeps the generic `List<ThemeDetail>` type at
        // runtime, so Gson builds `ThemeDetail` objects instead of maps.
        val themesListType = object: TypeToken<List<ThemeDetail>>(){}.type
        listThemes = Gson().fromJson(json, themesListType)
        // The metadata file only describes the themes; the style resources are attached by position.
        listThemes[0].theme_resource_id = ThemeResourceIds.styleForTheme0
        listThemes[1].theme_resource_id = ThemeResourceIds.styleForTheme1

        listThemes[2].theme_resource_id = ThemeResourceIds.styleForTheme2
        listThemes[3].theme_resource_id = ThemeResourceIds.styleForTheme3

        listThemes[4].theme_resource_id = ThemeResourceIds.styleForTheme4
        listThemes[5].theme_resource_id = ThemeResourceIds.styleForTheme5

        listThemes[6].theme_resource_id = ThemeResourceIds.styleForTheme6
        listThemes[7].theme_resource_id = ThemeResourceIds.styleForTheme7

        listThemes[8].theme_resource_id = ThemeResourceIds.styleForTheme8
        listThemes[9].theme_resource_id = ThemeResourceIds.styleForTheme9

        listThemes[10].theme_resource_id = ThemeResourceIds.styleForTheme10
        listThemes[11].theme_resource_id = ThemeResourceIds.styleForTheme11

        listThemes[12].theme_resource_id = ThemeResourceIds.styleForTheme12
        listThemes[13].theme_resource_id = ThemeResourceIds.styleForTheme13

        listThemes[14].theme_resource_id = ThemeResourceIds.styleForTheme14
        listThemes[15].theme_resource_id = ThemeResourceIds.styleForTheme15


        listThemes[16].theme_resource_id = ThemeResourceIds.styleForTheme16
        listThemes[17].theme_resource_id = ThemeResourceIds.styleForTheme17

        listThemes[18].theme_resource_id = ThemeResourceIds.styleForTheme18
        listThemes[19].theme_resource_id = ThemeResourceIds.styleForTheme19

        listThemes[20].theme_resource_id = ThemeResourceIds.styleForTheme20
        listThemes[21].theme_resource_id = ThemeResourceIds.styleForTheme21

        listThemes[22].theme_resource_id = ThemeResourceIds.styleForTheme22
        listThemes[23].theme_resource_id = ThemeResourceIds.styleForTheme23
    }

    fun applyTheme(activity: Activity) {
        Timber.d("applyTheme : ${getCurrentTheme().theme_id}" )
        // `getCurrentTheme` is called a second time here, so the preference is read twice.
        activity.setTheme(getCurrentTheme().theme_resource_id)
    }

    /**
     * A missing id, a null result or an id that matches no parsed theme all resolve to
     * `DEFAULT_THEME`.
     */
    fun getCurrentTheme(): ThemeDetail {
       val currentThemeId: String? = sharedPreferences.getString("selected_theme_id", DEFAULT_THEME.theme_id)
       return currentThemeId?.let {
           listThemes.find { it1 -> it1.theme_id == currentThemeId } ?: DEFAULT_THEME
       } ?: DEFAULT_THEME
    }

    fun filterViewsByType(root: View): List<ThemeAware> {
        return collectViews(root).filterIsInstance<ThemeAware>()
    }

    /**
     * Recursive pre-order walk that lists a parent before its children. For example, a group
     * holding two leaf views yields [group, child1, child2].
     */
    fun collectViews(view: View): List<View> {
        val views = mutableListOf<View>()
        views.add(view)
        if (view is ViewGroup) {
            for (child in view.children) {
                views.addAll(collectViews(child))
            }
        }
        return views
    }

    val themeLiveData = MutableLiveData<ThemeDetail>()
    fun initialize(context: Context) {
        var newContext = context
        // On API 24+ the "theme" preferences are moved to device-protected storage, so they can be
        // read before the user unlocks. A failed move is only logged, and the device context is
        // still used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val deviceContext = context.createDeviceProtectedStorageContext()
            val migrationSuccess = deviceContext.moveSharedPreferencesFrom(
                context, "theme"
            )
            if (!migrationSuccess) {
                Timber.w("Failed to migrate shared preferences.")
            }
            newContext = deviceContext
        }
        sharedPreferences = newContext.getSharedPreferences("theme", Context.MODE_PRIVATE)
        // Assets are read through the original context, and `DEFAULT_THEME` stays unset until
        // `syncDefaultTheme` runs.
        parseThemeData(context)
    }

    fun selectTheme(themeDetail: ThemeDetail) {
        Timber.d("setTheme : ${themeDetail.theme_id}" )
        // `apply()` writes asynchronously. The new id takes effect on the next `applyTheme` call.
        sharedPreferences.edit().putString("selected_theme_id", themeDetail.theme_id).apply()
    }

    fun syncDefaultTheme(themeIndex: Long) {
        Timber.d("Sync Default Theme Index: $themeIndex")
        // With an empty list, `DEFAULT_THEME` is left as it was, which may mean never assigned.
        if(listThemes.isEmpty()) return
        // Zero or a negative index leaves the stored "default_theme" value unchanged.
        if(themeIndex>0) {
            sharedPreferences.edit().putLong("default_theme", themeIndex).apply()
        }
        Timber.d("Init Default Theme : $themeIndex")
        // A positive index is 1-based; anything else falls back to the first theme.
            DEFAULT_THEME = if(themeIndex>0 && themeIndex<=listThemes.size){
                // For example, index 3 selects `listThemes[2]`, while index 25 with 24 themes
                // falls to `listThemes[0]`.
                listThemes[themeIndex.toInt()-1]
            }else{
                listThemes[0]
            }
    }
}
