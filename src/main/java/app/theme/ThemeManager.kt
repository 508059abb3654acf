/*
 * Loads the theme list from a bundled JSON asset, attaches a style resource to each of the first
 * 24 entries, and keeps the chosen theme id in a private preferences file. init must run first,
 * and syncDefaultTheme before getSelectedTheme or applyTheme, because those read lateinit fields.
 * applyTheme sets the activity style and publishes the theme through a LiveData. findListeners
 * walks a view tree for the views that want that theme.
 */
package app.theme

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.core.content.edit
import androidx.core.view.children
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obralix.qrcode_theme.ThemeDetail
import timber.log.Timber

object ThemeManager {

    private lateinit var listThemes: List<ThemeDetail>
    private lateinit var sharedPreferences: SharedPreferences

    /**
     * Set only by syncDefaultTheme, and used as both the fallback id and the fallback theme in
     * getSelectedTheme.
     */
    private lateinit var DEFAULT_THEME: ThemeDetail

    private val themeLiveData = MutableLiveData<ThemeDetail>()

    /**
     * Each list is filtered once on first access, and reading it before init throws. The JvmName
     * keeps the property getter from clashing on the JVM with the public getDarkThemes-style
     * function.
     */
    @get:JvmName("darkThemesList") private val darkThemes by lazy { listThemes.filter { it.theme_type == "dark" } }
    @get:JvmName("semiDarkThemesList") private val semiDarkThemes by lazy { listThemes.filter { it.theme_type == "semi_dark" } }
    @get:JvmName("lightThemesList") private val lightThemes by lazy { listThemes.filter { it.theme_type == "light" } }

    fun init(context: Context) {
        val ctx = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.createDeviceProtectedStorageContext().apply {
                // A failed migration is only logged, and the preferences are still opened below.
                if (!moveSharedPreferencesFrom(context, "theme")) {
                    Timber.w("Failed to migrate shared preferences.")
                }
            }
        } else context
        // Device-protected storage can be read before the user unlocks the device.
        sharedPreferences = ctx.getSharedPreferences("theme", Context.MODE_PRIVATE)
        // Assets come from the original context, not the storage context.
        loadThemes(context)
    }

    private fun loadThemes(context: Context) {
        val inputStream = context.assets.open("theme_metadata.json")
        val json = inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
        listThemes = Gson().fromJson(json, object : TypeToken<List<ThemeDetail>>() {}.type)

        // Styles are matched to themes by their position in the JSON array, so reordering the
        // asset reassigns styles. Fewer than 24 entries throws IndexOutOfBoundsException.
        listThemes[0].theme_resource_id = ThemeResources.themeStyle0
        listThemes[1].theme_resource_id = ThemeResources.themeStyle1
        listThemes[2].theme_resource_id = ThemeResources.themeStyle2
        listThemes[3].theme_resource_id = ThemeResources.themeStyle3
        listThemes[4].theme_resource_id = ThemeResources.themeStyle4
        listThemes[5].theme_resource_id = ThemeResources.themeStyle5
        listThemes[6].theme_resource_id = ThemeResources.themeStyle6
        listThemes[7].theme_resource_id = ThemeResources.themeStyle7
        listThemes[8].theme_resource_id = ThemeResources.themeStyle8
        listThemes[9].theme_resource_id = ThemeResources.themeStyle9
        listThemes[10].theme_resource_id = ThemeResources.themeStyle10
        listThemes[11].theme_resource_id = ThemeResources.themeStyle11
        listThemes[12].theme_resource_id = ThemeResources.themeStyle12
        listThemes[13].theme_resource_id = ThemeResources.themeStyle13
        listThemes[14].theme_resource_id = ThemeResources.themeStyle14
        listThemes[15].theme_resource_id = ThemeResources.themeStyle15

        listThemes[16].theme_resource_id = ThemeResources.themeStyle16
        listThemes[17].theme_resource_id = ThemeResources.themeStyle17
        listThemes[18].theme_resource_id = ThemeResources.themeStyle18
        listThemes[19].theme_resource_id = ThemeResources.themeStyle19
        listThemes[20].theme_resource_id = ThemeResources.themeStyle20
        listThemes[21].theme_resource_id = ThemeResources.themeStyle21
        listThemes[22].theme_resource_id = ThemeResources.themeStyle22
        listThemes[23].theme_resource_id = ThemeResources.themeStyle23
    }

    // themeIndex is 1-based; anything out of range falls back to the first theme
    fun syncDefaultTheme(themeIndex: Long) {
        Timber.d("Sync Default Theme Index: $themeIndex")
        // With an empty list it returns before DEFAULT_THEME is set, so later getSelectedTheme
        // calls would throw.
        if (listThemes.isEmpty()) return
        // Zero or negative indexes are not stored, but they still pick the first theme below.
        if (themeIndex > 0) {
            sharedPreferences.edit {
                putLong("default_theme", themeIndex)
            }
        }

        Timber.d("Init Default Theme : $themeIndex")
        // For example, themeIndex 3 selects listThemes[2].
        DEFAULT_THEME = if (themeIndex > 0 && themeIndex <= listThemes.size) {
            listThemes[(themeIndex - 1).toInt()]
        } else {
            listThemes[0]
        }
    }

    fun setSelectedTheme(themeDetail: ThemeDetail) {
        Timber.d("setTheme : ${themeDetail.theme_id}")
        sharedPreferences.edit { putString("selected_theme_id", themeDetail.theme_id) }
    }

    /**
     * Falls back to DEFAULT_THEME both when no id is stored and when the stored id matches no
     * loaded theme.
     */
    fun getSelectedTheme(): ThemeDetail {
        val themeId = sharedPreferences.getString(
            "selected_theme_id",
            DEFAULT_THEME.theme_id
        )
        return themeId?.let { id ->
            listThemes.firstOrNull { theme ->
                theme.theme_id == id
            }
        } ?: DEFAULT_THEME
    }

    fun applyTheme(activity: Activity) {
        Timber.d("applyTheme : ${getSelectedTheme().theme_id}")
        getSelectedTheme().let {
            // Must run before the activity inflates its views for them to use this style.
            activity.setTheme(it.theme_resource_id)
            // Tells the ThemeSelectListener views of the screens the theme they draw with
            themeLiveData.value = it
        }
    }

    fun getDarkThemes(): List<ThemeDetail> = darkThemes

    fun getLightThemes(): List<ThemeDetail> = lightThemes

    fun getSemiDarkThemes(): List<ThemeDetail> = semiDarkThemes

    /**
     * Returns the mutable LiveData itself, so callers can also set values.
     */
    fun getThemeLiveData() = themeLiveData

    /**
     * The root itself is included when it implements ThemeSelectListener.
     */
    fun findListeners(root: View): List<ThemeSelectListener> {
        val views = collectViews(root)
        return views.filterIsInstance<ThemeSelectListener>()
    }

    /**
     * Builds the list depth-first with each parent before its children, for example root, child A,
     * A's children, then child B. The recursion goes as deep as the view tree.
     */
    fun collectViews(view: View): MutableList<View> {
        val result = mutableListOf(view)
        if (view is ViewGroup) {
            result.addAll(view.children.map(::collectViews).flatten())
        }
        return result
    }
}
