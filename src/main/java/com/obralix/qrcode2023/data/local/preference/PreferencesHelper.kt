/*
 * Wraps the default SharedPreferences with typed getters and setters, each tied to a fixed key and
 * default. Every write goes through putBoolean, putInt, putLong or putString, which apply() the
 * change. The history and favourites screens each keep a JSON list of detail items. That list is
 * rebuilt from QrTypes.typeNames when absent, merged in place by the update methods, and read back
 * to get the selected titles. Some defaults come from outside: Firebase Remote Config for the
 * design edit layout, and the app-wide preferences instance for the policy flag.
 */
package com.obralix.qrcode2023.data.local.preference

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.obralix.qrcode2023.BaseApplication
import com.obralix.qrcode2023.helper.FirebaseRemoteConfigHelper
import app.elvirio.SortItem as DetailItem
import app.elvirio.PurchaseData as PurchaseInfo
import app.qr.QrTypes

class PreferencesHelper(context: Context) {
    /**
     * All keys below share the app's single default preferences file, so any other code reading
     * that file sees the same key names.
     */
    private val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Like the other typed getters, this throws ClassCastException if the key already holds a
     * value of a different type.
     */
    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return prefs.getBoolean(key, defValue)
    }

    fun getInt(key: String, defValue: Int): Int {
        return prefs.getInt(key, defValue)
    }

    fun getThemesTesting(): Int {
        return getInt("PREF_THEMES_TESTING", 1)
    }

    fun getLong(key: String, defValue: Long): Long {
        return this.prefs.getLong(key, defValue)
    }

    fun getString(key: String, defValue: String): String {
        // The elvis guards against a null from the platform call, so callers always get a non-null
        // String.
        return this.prefs.getString(key, defValue) ?: defValue
    }

    fun getThemeIndexDefault(): Long {
        // -1 is the unset marker checked by hasThemeIndexDefault, so a stored -1 reads as absent.
        return getLong("THEME_INDEX_DEFAULT", -1)
    }

    fun hasThemeIndexDefault(): Boolean {
        return getThemeIndexDefault() != -1L
    }

    fun shouldOpenWeb(): Boolean {
        return isOpenWeb()
    }

    fun isOpenWeb(): Boolean {
        return getBoolean("pref_settings_open_web", false)
    }

    fun isOpenWebInApp(): Boolean {
        return getBoolean("pref_settings_open_web_in_app", false)
    }

    fun isScanningEffect(): Boolean {
        return getBoolean("pref_settings_scanning_effect", true)
    }

    fun setSearchEngine(value: Int) {
        putInt("pref_settings_search_engine", value)
    }

    fun isSound(): Boolean {
        return getBoolean("pref_settings_sound", false)
    }

    fun isVibrate(): Boolean {
        return getBoolean("pref_settings_vibrate", false)
    }

    fun setAdsIdList(value: String) {
        putString("ads_id_list_32", value)
    }

    fun isImportedOldDb(): Boolean {
        return getBoolean("PREF_IMPORTED_OLD_DB", false)
    }

    fun putBoolean(key: String, value: Boolean) {
        // apply() updates the in-memory map at once and writes to disk in the background, so a
        // getter called right after sees the new value.
        val editor = prefs.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    fun setAlertAmazonDoNotShowAgain(value: Boolean) {
        putBoolean("PREF_ALERT_AMAZON_DO_NOT_SHOW_AGAIN", value)
    }

    fun setCreateAdsType(value: Int) {
        putInt("create_ads_type", value)
    }

    fun getSortType(isScreenHistory: Boolean): Int {
        // true reads the history sort key and false the favourites key; both default to 0.
        return if (isScreenHistory) {
            getHistorySortType()
        } else {
            getFavSortType()
        }
    }

    fun isEnableCreateQrCodeAds(): Boolean {
        return getBoolean("enable_create_qr_code_ads", false)
    }

    fun putInt(key: String, value: Int) {
        val editor = prefs.edit()
        editor.putInt(key, value)
        editor.apply()
    }

    fun isEnableEmptyAds(): Boolean {
        return getBoolean("enable_empty_ads", true)
    }

    fun isEnableExitDialogAds(): Boolean {
        return getBoolean("enable_exit_dialog_ads", true)
    }

    fun isEnableScanResultAds(): Boolean {
        return getBoolean("enable_scan_result_ads", true)
    }

    fun getFavDetailList(): List<DetailItem> {
        // An unset key returns "" and skips JSON parsing entirely.
        val favDetailItems = getString("PREF_LIST_SORT_TYPE_FAV_DETAIL", "")
        val type = object : TypeToken<List<DetailItem>>() {}.type
        val favDetailList: List<DetailItem> = if (favDetailItems.isEmpty()) {
            emptyList()
        } else {
            GsonUtils.fromJson(favDetailItems, type)
        }
        // Both an unset key and a stored empty array lead here, giving one DetailItem per
        // QrTypes.typeNames entry with the constructor's other defaults.
        if (favDetailList.isEmpty()) {
            // This default list is not saved, so every call builds fresh objects until
            // updateFavDetail writes a list.
            return QrTypes.typeNames.map { title ->
                DetailItem(key = title)
            }
        }
        return favDetailList
    }

    fun getHistoryDetailList(): List<DetailItem> {
        // Same flow as getFavDetailList, but under the history key.
        val favDetailItems = getString("PREF_LIST_SORT_TYPE_HISTORY_DETAIL", "")
        val type = object : TypeToken<List<DetailItem>>() {}.type
        val favDetailList: List<DetailItem> = if (favDetailItems.isEmpty()) {
            emptyList()
        } else {
            GsonUtils.fromJson(favDetailItems, type)
        }
        if (favDetailList.isEmpty()) {
            return QrTypes.typeNames.map { title ->
                DetailItem(key = title)
            }
        }
        return favDetailList
    }

    fun getDesignEditType(): Int {
        // The remote value is shifted down by one. Results outside 0..2 fall back to 0, so remote
        // 3 gives index 2 while remote 4 gives 3 and is replaced by 0. This only matters until
        // design_edit_type is stored.
        val defaultValue = FirebaseRemoteConfigHelper.getInstance().getDefaultQrDesignEditingLayout().toInt() - 1
        return getInt("design_edit_type", if (defaultValue in 0..2) defaultValue else 0)
    }

    fun getCreateAdsType(): Int {
        return getInt("create_ads_type", 0)
    }

    fun getAdsIdList(): String {
        // isRemoteConfigFetched checks that this key is present, so reading this default does not
        // count as fetched.
        return getString("ads_id_list_32", "ADMOB-2")
    }

    fun isAlertAmazonDoNotShowAgain(): Boolean {
        return getBoolean("PREF_ALERT_AMAZON_DO_NOT_SHOW_AGAIN", false)
    }

    fun setEnableCreateQrCodeAds(value: Boolean) {
        putBoolean("enable_create_qr_code_ads", value)
    }

    fun setDesignEditType(value: Int) {
        putInt("design_edit_type", value)
    }

    fun setEnableEmptyAds(value: Boolean) {
        putBoolean("enable_empty_ads", value)
    }

    fun setEnableExitDialogAds(value: Boolean) {
        putBoolean("enable_exit_dialog_ads", value)
    }

    fun setEnableScanResultAds(value: Boolean) {
        putBoolean("enable_scan_result_ads", value)
    }

    fun setOpenWeb(value: Boolean) {
        putBoolean("pref_settings_open_web", value)
    }

    fun setOpenWebInApp(value: Boolean) {
        putBoolean("pref_settings_open_web_in_app", value)
    }

    fun setScanningEffect(value: Boolean) {
        putBoolean("pref_settings_scanning_effect", value)
    }

    fun setSound(value: Boolean) {
        putBoolean("pref_settings_sound", value)
    }

    fun setVibrate(value: Boolean) {
        putBoolean("pref_settings_vibrate", value)
    }

    fun setImportedOldDb(value: Boolean) {
        putBoolean("PREF_IMPORTED_OLD_DB", value)
    }

    fun setShouldShowGuideImgToText(value: Boolean) {
        putBoolean("PREF_SHOULD_SHOW_GUIDE_IMG_TO_TEXT", value)
    }

    fun setShouldShowGuideCard(value: Boolean) {
        putBoolean("PREF_SHOULD_SHOW_GUIDE_CARD", value)
    }

    fun setShouldShowGuideUrl(value: Boolean) {
        putBoolean("PREF_SHOULD_SHOW_GUIDE_URL", value)
    }

    fun setShouldShowPolicy(value: Boolean) {
        putBoolean("PREF_SHOULD_SHOW_POLICY", value)
    }

    fun setShowBlingHelp(value: Boolean) {
        putBoolean("PREF_SHOW_BLING_HELP", value)
    }

    fun setShowDialogBottomWifi(value: Boolean) {
        putBoolean("PREF_SHOW_DIALOG_BOTTOM_WIFI", value)
    }

    fun setShowDialogNeedHelp(value: Boolean) {
        putBoolean("PREF_SHOW_DIALOG_NEED_HELP", value)
    }

    fun setShowDialogBottomTip(value: Boolean) {
        putBoolean("PREF_SHOW_DIALOG_BOTTOM_TIP", value)
    }

    fun isShowBlingHelp(): Boolean {
        return getBoolean("PREF_SHOW_BLING_HELP", false)
    }

    fun isShowDialogBottomWifi(): Boolean {
        return getBoolean("PREF_SHOW_DIALOG_BOTTOM_WIFI", false)
    }

    fun isShowDialogNeedHelp(): Boolean {
        return getBoolean("PREF_SHOW_DIALOG_NEED_HELP", false)
    }

    fun isShowDialogBottomTip(): Boolean {
        return getBoolean("PREF_SHOW_DIALOG_BOTTOM_TIP", false)
    }

    fun getHistorySortType(): Int {
        return getInt("PREF_SORT_HISTORY_TYPE", 0)
    }

    fun getFavSortType(): Int {
        return getInt("PREF_SORT_FAV_TYPE", 0)
    }

    fun setFavSortType(value: Int) {
        putInt("PREF_SORT_FAV_TYPE", value)
    }

    fun setHistorySortType(value: Int) {
        putInt("PREF_SORT_HISTORY_TYPE", value)
    }

    fun getSelectedTitles(isScreenHistory: Boolean): List<String> {
        // Returns the keys of checked items in stored list order; before any save, this follows
        // the default list from getDetailList.
        return getDetailList(isScreenHistory).filter { it.checked }.map { it.key }
    }

    fun updateFavDetail(listType: List<DetailItem>) {
        // Starts from the stored list, or the QrTypes default when nothing is stored, so updates
        // still apply before the first save.
        val currentList = getFavDetailList()

        listType.forEach { updateItem ->
            val existingItem = currentList.first { it.key == updateItem.key }

            // This mutates the object inside currentList, and that object is what gets serialized
            // below. first() throws NoSuchElementException if no item has the update's key, so
            // every key in listType must already be in the current list.
            existingItem.checked = updateItem.checked
        }

        // Writes the whole merged list back; items missing from listType keep their earlier
        // checked value and position.
        putString("PREF_LIST_SORT_TYPE_FAV_DETAIL", GsonUtils.toJson(currentList))
    }

    fun updateHistoryDetail(listType: List<DetailItem>) {
        // Mirror of updateFavDetail, but for the history key.
        val currentList = getHistoryDetailList()

        listType.forEach { updateItem ->
            val existingItem = currentList.first { it.key == updateItem.key }

            existingItem.checked = updateItem.checked
        }

        putString("PREF_LIST_SORT_TYPE_HISTORY_DETAIL", GsonUtils.toJson(currentList))
    }

    fun getDetailList(isScreenHistory: Boolean): List<DetailItem> {
        return if (isScreenHistory) {
            getHistoryDetailList()
        } else {
            getFavDetailList()
        }
    }

    fun isShouldShowGuideImgToText(): Boolean {
        return this.getBoolean("PREF_SHOULD_SHOW_GUIDE_IMG_TO_TEXT", true)
    }

    fun isShouldShowGuideCard(): Boolean {
        return this.getBoolean("PREF_SHOULD_SHOW_GUIDE_CARD", true)
    }

    fun isShouldShowGuideUrl(): Boolean {
        return this.getBoolean("PREF_SHOULD_SHOW_GUIDE_URL", true)
    }

    fun isShouldShowPolicy(): Boolean {
        // The default is the app-wide instance's enable_create_qr_code_ads flag, itself false
        // unless set. It applies only while PREF_SHOULD_SHOW_POLICY has never been written.
        return this.getBoolean("PREF_SHOULD_SHOW_POLICY", BaseApplication.preferences.isEnableCreateQrCodeAds())
    }

    fun putLong(key: String, value: Long) {
        val editor = prefs.edit()
        editor.putLong(key, value)
        editor.apply()
    }

    fun setThemeIndexDefault(value: Long) {
        // Write-once: after a value other than -1 is stored, later calls are ignored (set 3 then
        // set 5 leaves 3). Storing -1 keeps the key unset, so a later call can still write.
        if (!hasThemeIndexDefault()) {
            this.putLong("THEME_INDEX_DEFAULT", value)
        }
    }

    fun putString(key: String?, value: String?) {
        val editor = prefs.edit()
        // Nullable arguments go straight to the editor; under the SharedPreferences contract a
        // null value removes the key.
        editor.putString(key, value)
        editor.apply()
    }

    fun getSearchEngine(): Int {
        return this.getInt("pref_settings_search_engine", 0)
    }

    fun getSearchOther(): String {
        return getString("PREF_SEARCH_OTHER", "")
    }

    fun setSearchOther(value: String) {
        putString("PREF_SEARCH_OTHER", value)
    }

    fun setPurchaseData(purchaseToken: String) {
        // An empty token stores a record with an empty token and third field 0; any other token
        // stores that token with 1. Both record the current time in milliseconds.
        val purchaseInfoResp = if(purchaseToken.isEmpty()) {
            PurchaseInfo( "", System.currentTimeMillis(), 0)
        }else {
            PurchaseInfo( purchaseToken, System.currentTimeMillis(), 1)
        }
        // Serialized with the app-wide Gson instance, not the GsonUtils used for the detail lists.
        this.putString(
            "PREF_PURCHASE_DATA",
            BaseApplication.gson.toJson(purchaseInfoResp)
        )
    }

    fun setHasDataChanged(value: Boolean) {
        putBoolean("PREF_HAS_DATA_CHANGED", value)
    }

    /**
     * True once a Remote Config fetch has stored its ads id list (setAdsIdList), in this run or an
     * earlier one.
     */
    fun isRemoteConfigFetched(): Boolean {
        // Checks only that the key exists, so the ADMOB-2 default returned by getAdsIdList does
        // not count.
        return prefs.contains("ads_id_list_32")
    }
}
