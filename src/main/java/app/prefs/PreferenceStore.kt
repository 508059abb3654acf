/*
 * Wraps the app's default SharedPreferences. Every typed property reads its key with a fixed
 * default, and each setter writes through one of the generic put methods, so a getter and its
 * setter must use the identical key string. Sort-filter lists are kept as JSON and rebuilt from
 * QrTypes.typeNames when missing or empty. Writes use apply, so they are queued and return before
 * reaching disk.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import app.elvirio.PurchaseData
import app.elvirio.SortItem
import app.qr.QrTypes
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.obralix.qrcode2023.BaseApplication
import com.obralix.qrcode2023.helper.FirebaseRemoteConfigHelper

/**
 * SharedPreferences-based storage for settings, sort filters, purchase data and UI flags.
 *
 * Generic accessors:
 * - [putBoolean] / [getBoolean] for boolean values
 * - [putInt] / [getInt] for integer values
 * - [putLong] / [getLong] for long values
 * - [putString] / [getString] for string values
 */
class PreferenceStore(context: Context) {

    /**
     * One instance of the default preferences file backs every key in this class.
     */
    private val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    // ── Generic key-based accessors ──

    fun putBoolean(key: String, value: Boolean) {
        with(prefs.edit()) {
            putBoolean(key, value)
            // apply commits to memory at once and writes to disk in the background, so a read
            // right after a put already sees the new value.
            apply()
        }
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean =
        prefs.getBoolean(key, defValue)

    fun putInt(key: String, value: Int) {
        with(prefs.edit()) {
            putInt(key, value)
            apply()
        }
    }

    fun getInt(key: String, defValue: Int): Int =
        prefs.getInt(key, defValue)

    fun putLong(key: String, value: Long) {
        with(prefs.edit()) {
            putLong(key, value)
            apply()
        }
    }

    fun getLong(key: String, defValue: Long): Long =
        prefs.getLong(key, defValue)

    /**
     * Key and value are nullable here, unlike the other put methods.
     */
    fun putString(key: String?, value: String?) {
        with(prefs.edit()) {
            putString(key, value)
            apply()
        }
    }

    fun getString(key: String?, defValue: String?): String? =
        prefs.getString(key, defValue)

    // ── Setting getters ──

    val isSoundEnabled: Boolean get() = getBoolean("pref_settings_sound", false)
    val isVibrateEnabled: Boolean get() = getBoolean("pref_settings_vibrate", false)
    val searchEngine: Int get() = getInt("pref_settings_search_engine", 0)
    fun isOpenWeb(): Boolean = getBoolean("pref_settings_open_web", false)
    val isOpenWebInApp: Boolean get() = getBoolean("pref_settings_open_web_in_app", false)

    /**
     * Same value as isOpenWeb, read from the same key.
     */
    fun isOpenWebEnabled() = isOpenWeb()
    /**
     * The scanning effect defaults to on when never set, while the other boolean settings above
     * default to off.
     */
    val isScanningEffectEnabled: Boolean get() = getBoolean("pref_settings_scanning_effect", true)

    // ── Sort ──

    val favSortType: Int get() = getInt("PREF_SORT_FAV_TYPE", 0)
    val historySortType: Int get() = getInt("PREF_SORT_HISTORY_TYPE", 0)

    /**
     * Picks between the two stored sort types by screen. For example, isScreenHistory = true reads
     * PREF_SORT_HISTORY_TYPE.
     */
    fun getSortType(isScreenHistory: Boolean): Int =
        if (isScreenHistory) historySortType else favSortType

    val favSortTypes: List<SortItem>
        get() {
            // Each access reads and parses the JSON again. Changing the returned items does not
            // persist until saveFavSortTypes stores them.
            val savedSortType = getString("PREF_LIST_SORT_TYPE_FAV_DETAIL", "");
            val type = object: TypeToken<List<SortItem>>(){}.type
           var listSortFav = savedSortType?.takeIf { it.isNotEmpty() }?.let {
               GsonUtils.fromJson<List<SortItem>>(savedSortType,type)
           } ?: emptyList()

            // A missing key, an empty string or an empty parsed list all fall back to one SortItem
            // per QrTypes.typeNames entry, keyed by that name.
            if(listSortFav.isEmpty()){
                 listSortFav= QrTypes.typeNames.map { SortItem(key = it) }
            }
            return listSortFav
        }

    val historySortTypes: List<SortItem>
        get() {
            // Same parse-and-fallback logic as favSortTypes, under the history key.
            val savedSortType = getString("PREF_LIST_SORT_TYPE_HISTORY_DETAIL", "");
            val type = object: TypeToken<List<SortItem>>(){}.type
            var listSortHistory = savedSortType?.takeIf { it.isNotEmpty() }?.let {
                GsonUtils.fromJson<List<SortItem>>(savedSortType,type)
            } ?: emptyList()
            if(listSortHistory.isEmpty()){
                listSortHistory= QrTypes.typeNames.map { SortItem(key = it) }
            }
            return listSortHistory
        }

    fun getSortTypes(isScreenHistory: Boolean): List<SortItem> =
        if (isScreenHistory) historySortTypes else favSortTypes

    /**
     * Copies only the checked flag from each passed item onto the stored item with the same key,
     * then saves the whole list. Every key in listType must exist in the stored list, or first
     * throws NoSuchElementException.
     */
    fun saveFavSortTypes(listType: List<SortItem>) {
        val listSortFav = favSortTypes
        listType.forEach { type ->
            listSortFav.first { it.key == type.key }.checked = type.checked
        }
        val json = GsonUtils.toJson(listSortFav)
        putString("PREF_LIST_SORT_TYPE_FAV_DETAIL", json)
    }

    /**
     * Same merge as saveFavSortTypes, applied to the history list.
     */
    fun saveHistorySortTypes(listType: List<SortItem>) {
        val listSortHistory = historySortTypes
        listType.forEach { type ->
            listSortHistory.first { it.key == type.key }.checked = type.checked
        }
        val json = GsonUtils.toJson(listSortHistory)
        putString("PREF_LIST_SORT_TYPE_HISTORY_DETAIL", json)
    }

    /**
     * Returns the keys of the checked sort items for the chosen screen, in stored order.
     */
    fun getEnabledNames(isScreenHistory: Boolean): List<String> =
        getSortTypes(isScreenHistory).filter { it.checked }.map { it.key }

    // ── Theme ──

    val themesTesting: Int get() = getInt("PREF_THEMES_TESTING", 1)
    /**
     * -1 marks "never set"; isThemeIndexSet tests exactly that value.
     */
    val themeIndexDefault: Long get() = getLong("THEME_INDEX_DEFAULT", -1L)
    val isThemeIndexSet: Boolean get() = themeIndexDefault != -1L

    /**
     * Writes only the first time. From unset, setThemeIndexDefault(3) stores 3, and a later
     * setThemeIndexDefault(5) is ignored. Passing -1 leaves it unset.
     */
    fun setThemeIndexDefault(value: Long) {
        if (!isThemeIndexSet) {
            putLong("THEME_INDEX_DEFAULT", value)
        }
    }

    // ── Purchase ──

    fun savePurchaseData(purchaseToken: String) {
        // An empty token is stored with flag 0 and a non-empty one with flag 1. Both carry the
        // current time in milliseconds and are serialized with BaseApplication.gson rather than
        // GsonUtils.
        val purchaseData = if (purchaseToken.isEmpty()) {
            PurchaseData("", System.currentTimeMillis(), 0)
        } else {
            PurchaseData(purchaseToken, System.currentTimeMillis(), 1)
        }
        putString("PREF_PURCHASE_DATA", BaseApplication.gson.toJson(purchaseData))
    }

    // ── DB migration ──

    val isImportedOldDb: Boolean get() = getBoolean("PREF_IMPORTED_OLD_DB", false)

    // ── Dialog flags ──

    val isBlingHelpShown: Boolean get() = getBoolean("PREF_SHOW_BLING_HELP", false)
    val isNeedHelpDialogShown: Boolean get() = getBoolean("PREF_SHOW_DIALOG_NEED_HELP", false)
    val isBottomTipDialogShown: Boolean get() = getBoolean("PREF_SHOW_DIALOG_BOTTOM_TIP", false)
    val isBottomWifiDialogShown: Boolean get() = getBoolean("PREF_SHOW_DIALOG_BOTTOM_WIFI", false)

    // ── Create ads type ──

    val createAdsType: Int get() = getInt("create_ads_type", 0)

    // ── Design edit type ──

    val designEditType: Int
        get() {
            // The remote config value is shifted down by one to form the default. For example, a
            // remote value of 2 gives index 1. It is used only when design_edit_type was never
            // written.
            val defaultType = FirebaseRemoteConfigHelper.getInstance().getDefaultQrDesignEditingLayout()
            return getInt("design_edit_type", defaultType.toInt() - 1)
        }

    // ── Ads settings ──

    val isEmptyAdsEnabled: Boolean get() = getBoolean("enable_empty_ads", true)
    val isScanResultAdsEnabled: Boolean get() = getBoolean("enable_scan_result_ads", true)
    val isExitDialogAdsEnabled: Boolean get() = getBoolean("enable_exit_dialog_ads", true)
    val isCreateQrCodeAdsEnabled: Boolean get() = getBoolean("enable_create_qr_code_ads", false)

    // ── Setters ──

    fun setScanningEffect(value: Boolean) {
        putBoolean("pref_settings_scanning_effect", value)
    }

    fun setSound(value: Boolean) {
        putBoolean("pref_settings_sound", value)
    }

    fun setVibrate(value: Boolean) {
        putBoolean("pref_settings_vibrate", value)
    }

    fun setSearchEngine(value: Int) {
        putInt("pref_settings_search_engine", value)
    }

    /**
     * Stored under the same key that searchOther reads.
     */
    fun setSearchOther(value: String) {
        putString("PREF_SEARCH_OTHER", value)

    }

    fun setOpenWeb(value: Boolean) {
        putBoolean("pref_settings_open_web", value)
    }

    fun setOpenWebInApp(value: Boolean) {
        putBoolean("pref_settings_open_web_in_app", value)
    }

    val searchOther: String
        get() = getString("PREF_SEARCH_OTHER","").orEmpty()

    fun setCreateAdsType(value: Int) {
        putInt("create_ads_type", value)
    }

    fun setDesignEditType(value: Int) {
        putInt("design_edit_type", value)
    }

    fun setEmptyAdsEnabled(value: Boolean) {
        putBoolean("enable_empty_ads", value)
    }

    fun setScanResultAdsEnabled(value: Boolean) {
        putBoolean("enable_scan_result_ads", value)
    }

    fun setExitDialogAdsEnabled(value: Boolean) {
        putBoolean("enable_exit_dialog_ads", value)
    }

    fun setCreateQrCodeAdsEnabled(value: Boolean) {
        putBoolean("enable_create_qr_code_ads", value)
    }

    fun setBlingHelpShown(value: Boolean) {
        putBoolean("PREF_SHOW_BLING_HELP", value)
    }

    fun setNeedHelpDialogShown(value: Boolean) {
        putBoolean("PREF_SHOW_DIALOG_NEED_HELP", value)
    }

    fun setBottomTipDialogShown(value: Boolean) {
        putBoolean("PREF_SHOW_DIALOG_BOTTOM_TIP", value)
    }

    fun setBottomWifiDialogShown(value: Boolean) {
        putBoolean("PREF_SHOW_DIALOG_BOTTOM_WIFI", value)
    }

    fun setImportedOldDb(value: Boolean) {
        putBoolean("PREF_IMPORTED_OLD_DB", value)
    }

    fun setFavSortType(value: Int) {
        putInt("PREF_SORT_FAV_TYPE", value)
    }

    fun setHistorySortType(value: Int) {
        putInt("PREF_SORT_HISTORY_TYPE", value)
    }
}
