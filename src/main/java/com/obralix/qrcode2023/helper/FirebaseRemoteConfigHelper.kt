/*
 * Sets up Firebase Remote Config with a fetch interval and XML defaults, and exposes typed getters
 * for ad and UI settings; in debug builds many getters return local preference values or fixed
 * numbers instead. fetchConfig starts one fetchAndActivate per helper instance and races it
 * against a 1.5 s timeout. Whichever finishes first runs the callbacks registered by tag. An
 * optional lifecycle observer holds those callbacks back while the UI is paused and releases them
 * on resume. The int state, shared by fetchConfig, the timeout runnable, the fetch listener and
 * the observer, decides which path fires the callbacks.
 */
package com.obralix.qrcode2023.helper

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.obralix.qrcode.R
import com.obralix.qrcode2023.BaseApplication
import config.AppConfig
import timber.log.Timber

class FirebaseRemoteConfigHelper(context: Context) {

    private var appContext: Context? = context.applicationContext
    private val remoteConfig: FirebaseRemoteConfig
    private var handler: Handler? = null
    /**
     * Keyed by tag, so registering the same tag again replaces the earlier callback. Entries are
     * never removed, so every flush invokes all callbacks stored so far.
     */
    private var callbackMap = HashMap<String, () -> Unit>()
    private var lifecycleObserver: DefaultLifecycleObserver? = null

    /**
     * Moves IDLE, then PENDING, then DONE or TIMEOUT_FETCH, with STOP_STATE and
     * DONE_BUT_STOP_STATE used while a lifecycle owner is paused.
     */
    private var state = STATE_IDLE

    init {
        FirebaseApp.initializeApp(context)

        //Chu kỳ lấy dữ liệu từ server. Debug là 0, không debug để 1h
        val cacheExpiration: Long = if (AppConfig.isDebug) 0 else 3600

        remoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings: FirebaseRemoteConfigSettings =
            FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(cacheExpiration)
                .build()
        remoteConfig.setConfigSettingsAsync(configSettings)
        // Until fetchAndActivate succeeds, the getters return these XML defaults.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

        // Posting on the main looper keeps the timeout runnable on the main thread, the same
        // thread as the task listener and lifecycle callbacks, so state is not changed
        // concurrently.
        handler = Handler(Looper.getMainLooper())
        state = STATE_IDLE
    }

    fun fetchConfig(
        tag: String = "TAG",
        lifecycleOwner: LifecycleOwner? = null,
        callbackDone: () -> Unit = {}
    ) {
        Timber.d("current state : $state")

        // The callback is stored before the switch, so a flush from the fetch already running also
        // reaches it.
        callbackMap[tag] = callbackDone

        // PENDING, STOP_STATE and DONE_BUT_STOP_STATE have no branch, so a call made then only
        // registers its callback and waits for the current fetch to flush.
        when (state) {
            STATE_DONE -> {
                Timber.d("Trường hợp này vẫn trong phiên làm việc đó, MainActivity khởi tạo lại, hoặc trùng với callback BaseApplication.")
                // Only the new caller's callback runs here, because the others already ran on
                // completion.
                callbackDone()
                return
            }
            STATE_TIMEOUT_FETCH -> {
                Timber.d("Trường hợp này pharse trước Timeout, pharse sau thoát ra vào lại app.")
                // No new fetch is started. The first fetch may still complete, but its listener
                // only acts in PENDING or STOP_STATE, so it does nothing after this.
                state = STATE_DONE
                //thực hiện callbackDone ngay luôn.
                callbackMap.values.forEach { it.invoke() }
                return
            }
            STATE_IDLE -> {
                state = STATE_PENDING
                // Without a lifecycle owner, pausing does not defer the callbacks.
                lifecycleOwner?.let { owner ->
                    lifecycleObserver = object : DefaultLifecycleObserver {
                        //Thực hiện onPause trước, nếu vẫn ở pending, chuyển thành STATE_STOP_STATE
                        override fun onPause(owner: LifecycleOwner) {
                            if (state == STATE_PENDING) {
                                Timber.d("Pending lại state, và tiến trình fetch vẫn cứ diễn ra bình thường, hoàn thành cũng cứ STATE_DONE, nhưng callbackDone khi đó sẽ không được gọi! Đợi onResume mới gọi lại callbackDone.")
                                state = STATE_STOP_STATE
                            }
                        }

                        //nếu do trường hợp di chuyển Home -> vẫn giữ state STATE_STOP_STATE (đang ở trạng thái home, nhưng vẫn tiếp tục fetch và kết thúc). thì khi quay lại onResume sẽ thực hiện đoạn này.
                        //Do STATE_DONE ở !Pending State (cũng như code ở trên)
                        override fun onResume(owner: LifecycleOwner) {
                            // If the fetch finished while paused, this is the only place its
                            // callbacks run. The observer stays registered on this path.
                            if (state == STATE_DONE_BUT_STOP_STATE) {
                                Timber.d("Trường hợp này trở lại App khi app đã fetch config thành công.Còn nếu đã fetch thành công khi đang có UI trên màn hình, thì Observer này sẽ bị hủy đi rồi!")
                                state = STATE_DONE
                                callbackMap.values.forEach { it.invoke() }
                            } else if (state == STATE_STOP_STATE) {
                                // Back to PENDING, so a later completion flushes directly; a
                                // timeout that already fired while in STOP_STATE does nothing, so
                                // callbacks then wait for the fetch.
                                state = STATE_PENDING
                            }
                        }

                    }
                    owner.lifecycle.addObserver(lifecycleObserver!!)
                }


                //Sử dụng handler để gửi runnable với thời gian delay, dùng để hủy runnable nó đi
                handler?.postDelayed({
                    // For example, a pause at 1.0 s makes this check fail at 1.5 s, so no timeout
                    // flush happens for this fetch.
                    if (state == STATE_PENDING) {
                        Timber.d("Thời gian fetch đã Timeout, callbackDone thôi, và không quan tâm fetch config nữa.")
                        state = STATE_TIMEOUT_FETCH

                        //hủy Observer (không cần Observer vì cứ callbackDone)
                        lifecycleObserver?.let {
                            lifecycleOwner?.lifecycle?.removeObserver(it)
                        }

                        //thực hiện callbackDone
                        callbackMap.values.forEach { it.invoke() }
                    }
                }, 1500L) // 1.5s

                //implements callback
                val startTime = System.currentTimeMillis()
                remoteConfig.fetchAndActivate()
                    .addOnCompleteListener { task ->
                        handler?.removeCallbacksAndMessages(null)
                        Timber.e((if (task.isSuccessful) "Fetch Successful" else "Fetch Failed") + ", fetch time :  " + (System.currentTimeMillis() - startTime))

                        // Success and failure take the same path; after a failure, the getters
                        // keep returning previously activated or default values.
                        if (state == STATE_PENDING) {
                            Timber.d("Đang ở UI App, đã fetch config thành công, hủy observer, callbackDone")
                            state = STATE_DONE

                            //hủy Observer (không cần Observer vì cứ callbackDone)
                            lifecycleObserver?.let {
                                lifecycleOwner?.lifecycle?.removeObserver(it)
                            }

                            //thực hiện callbackDone (phương thức đã đăng ký lifecycle)
                            callbackMap.values.forEach { it.invoke() }
                        } else if (state == STATE_STOP_STATE) {
                            Timber.d("UI đang bị ẩn, đã fetch config thành công, đợi UI trở lại thì callbackDone ở onResume LifeCycleObserver, không callbackDone ở đây!")
                            // The callbacks are deferred to onResume, which moves this state to
                            // DONE.
                            state = STATE_DONE_BUT_STOP_STATE
                        }
                    }

            }
        }
    }

    fun getTimeIntervalBetweenSwitcherAds(): Long {
        return remoteConfig.getLong("time_interval_between_switcher_ads")
    }

    fun getTimeIntervalBetweenOpenAds(): Long {
        return remoteConfig.getLong("time_interval_between_open_ads")
    }

    fun getIsCreateQrcodeAdEnabled(): Boolean {
        return if (AppConfig.isDebug) {
            BaseApplication.preferences.isEnableCreateQrCodeAds()
        } else {
            // The remote key is read only outside debug builds; debug builds use the locally
            // stored test setting instead.
            remoteConfig.getBoolean("enable_create_qrcode_ad_30")
        }
    }

    fun getCreateQrcodeAdType(): Long {
        return if (AppConfig.isDebug) {
            BaseApplication.preferences.getCreateAdsType().toLong()
        } else {
            remoteConfig.getLong("create_qrcode_ad_type_30")
        }
    }

    fun getIsScanResultNativeAdEnabled(): Boolean {
        return if (AppConfig.isDebug) {
            BaseApplication.preferences.isEnableScanResultAds()
        } else {
            remoteConfig.getBoolean("enable_scan_result_native_ad_30")
        }
    }

    fun getIsExitDialogNativeAdEnabled(): Boolean {
        return if (AppConfig.isDebug) {
            BaseApplication.preferences.isEnableExitDialogAds()
        } else {
            remoteConfig.getBoolean("enable_exit_dialog_native_ad_30")
        }
    }

    fun getIsEmptyNativeAdEnabled(): Boolean {
        return if (AppConfig.isDebug) {
            BaseApplication.preferences.isEnableEmptyAds()
        } else {
            remoteConfig.getBoolean("enable_empty_native_ad_30")
        }
    }

    /**
     * Debug uses a fixed 10000 ms. Otherwise the remote value is in minutes, so 5 becomes 5 × 60 ×
     * 1000 = 300000 ms.
     */
    fun getInterFreqCapMillis(): Long {
        return if (AppConfig.isDebug) {
            10000
        } else {
            remoteConfig.getLong("freq_cap_inter_in_minute") * 60 * 1000
        }
    }

    fun getInterOpaSplashDelayMs(): Long {
        return remoteConfig.getLong("inter_opa_splash_delay_in_ms")
    }

    fun getInterOpaProgressDelayMs(): Long {
        return remoteConfig.getLong("inter_opa_progress_delay_in_ms")
    }

    fun getAdsIdList(): String {
        return remoteConfig.getString("ads_id_list")
    }

    /**
     * Debug always returns layout 0, ignoring both remote config and preferences.
     */
    fun getDefaultQrDesignEditingLayout(): Long {
        if (AppConfig.isDebug) {
            return 0
        }
        return remoteConfig.getLong("default_qr_design_editing_layout_31")
    }

    fun getDefaultTheme(): Long {
        return if (AppConfig.isDebug) {
            BaseApplication.preferences.getThemesTesting().toLong()
        } else {
            remoteConfig.getLong("default_theme")
        }
    }

    companion object {


        /**
         * Each call to init replaces this with a new helper whose state is IDLE and whose callback
         * map is empty.
         */
        private var instance: FirebaseRemoteConfigHelper? = null

        //state
        private const val STATE_IDLE = 0
        private const val STATE_PENDING = 1

        //Pharse này xảy ra khi UI bị ẩn không hiện thị, fetch vẫn đang chạy
        private const val STATE_STOP_STATE = 2
        private const val STATE_DONE = 3
        /**
         * The values are only compared for equality, so their numeric order carries no meaning.
         */
        private const val STATE_TIMEOUT_FETCH = 5

        //Pharse này xảy ra khi UI bị ẩn không hiện thị, fetch đã xong, đợi onResume để callbackDone
        private const val STATE_DONE_BUT_STOP_STATE = 4


        fun init(context: Context) {
            instance = FirebaseRemoteConfigHelper(context)
        }

        fun getInstance(): FirebaseRemoteConfigHelper {
            // The !! throws NullPointerException if init has not run.
            return instance!!
        }
    }

}
