package com.obralix.qrcode2023

import android.app.Application
import android.content.pm.PackageManager
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.obralix.qrcode2023.data.local.db.AppDatabase
import com.obralix.qrcode2023.data.local.preference.AppPreferences
import com.obralix.qrcode2023.data.local.preference.PreferencesHelper
import com.obralix.qrcode2023.helper.FirebaseRemoteConfigHelper
import com.obralix.qrcode_theme.ThemeManager
import com.obralix.qrcode_theme.tracking.Tracker
import app.container.AppContainer
import app.core.AppCore as Manager
import app.prefs.PreferenceStore
import io.reactivex.plugins.RxJavaPlugins
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import initializer.AppInitializer
import timber.log.Timber
import config.BuildConfig

/**
 * The lateinit fields below are set in onCreate; reading them earlier throws
 * UninitializedPropertyAccessException.
 */
class BaseApplication : Application() {
    lateinit var appContainer: AppContainer
    lateinit var preferencesHelper: PreferencesHelper

    // Xử lý các ngoại lệ tùy chỉnh
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        LogUtils.e(exception)
    }

    // Phạm vi toàn cầu để chạy tác vụ không đồng bộ
    val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    companion object {
        // Assigned first in onCreate. Every getter in this companion reads it, so they throw if
        // used before that.
        lateinit var instance: BaseApplication

        /*
         * DATABASE =========================================
         * */
        val appDatabase: AppDatabase get() = AppDatabase.getDatabase(instance)
        // Makes the same call as appDatabase.
        val mainDatabase: AppDatabase get() = AppDatabase.getDatabase(instance)

        /*
         * GSON =========================================
         * */
        val gson: Gson by lazy { Gson() }

        /*
         * Preferences =========================================
         * */
        val preferences: PreferencesHelper get() = instance.preferencesHelper

        // Read from Manager rather than instance.preferencesHelper, so it needs Manager to be
        // initialised in onCreate.
        val managerPreferences: PreferenceStore get() = Manager.getInstance().getPreferencesHelper()
    }

    // Kiểm tra xem ứng dụng có được cài đặt lần đầu không
    fun isFirstInstall(): Boolean {
        // Install and last-update times are equal only until the first update, so this turns false
        // after any update. A missing package counts as a first install.
        return try {
            // Lấy thông tin gói của ứng dụng
            val packageInfo = packageManager.getPackageInfo(packageName, 0)

            // So sánh thời gian cài đặt và thời gian cập nhật lần cuối
            packageInfo.firstInstallTime == packageInfo.lastUpdateTime
        } catch (e: PackageManager.NameNotFoundException) {
            // Xử lý ngoại lệ nếu không tìm thấy gói (có thể không xảy ra)
            e.printStackTrace()
            true  // Trả về true trong trường hợp xảy ra ngoại lệ
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Set before the remaining steps so the companion getters work during them.
        instance = this
        appContainer = AppContainer()
        // Thiết lập trình xử lý lỗi cho RxJava để bỏ qua các lỗi không mong muốn
        RxJavaPlugins.setErrorHandler { }

        // Khởi tạo PreferencesHelper và Manager
        preferencesHelper = PreferencesHelper(this@BaseApplication)
        Manager.getInstance().init(this)

        // AppPreferences is initialised only in debug builds.
        if (BuildConfig.DEBUG) {
            AppPreferences.init(this)
        }
        Utils.init(this)
        // Khởi tạo ThemeManager
        ThemeManager.initialize(this)
        app.theme.ThemeManager.init(this)
        // Khởi tạo FirebaseRemoteConfigHelper
        FirebaseRemoteConfigHelper.init(this)
        Timber.d("fetch data start : ${System.currentTimeMillis()}")
        FirebaseRemoteConfigHelper.getInstance().fetchConfig("BaseApplication")

        // Đồng bộ hóa giá trị chủ đề mặc định
        ThemeManager.syncDefaultTheme(preferencesHelper.getThemeIndexDefault())
        app.theme.ThemeManager.syncDefaultTheme(preferencesHelper.getThemeIndexDefault())
        AppInitializer.init(this)
        // Khởi tạo Tracker
        Tracker.init(this, BuildConfig.DEBUG)
    }


    /**
     * Android calls onTerminate only in emulated processes, never on production devices.
     */
    override fun onTerminate() {
        super.onTerminate()
        // Dọn dẹp Manager
        Manager.getInstance().clear()
    }

    /**
     * Passing the level on lets Glide trim its memory caches.
     */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Xử lý mức độ sử dụng bộ nhớ
        Glide.get(this).onTrimMemory(level)
    }
}
