package app.splash

import android.app.Activity
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

/**
 * The launch splash screen of androidx core-splashscreen.
 */
class SplashController private constructor(private val splashScreen: SplashScreen) {

    /**
     * Keeps the splash on screen as long as the condition answers true.
     */
    fun keepOnScreenWhile(condition: () -> Boolean) {
        splashScreen.setKeepOnScreenCondition { condition() }
    }

    companion object {
        fun install(activity: Activity): SplashController = SplashController(activity.installSplashScreen())
    }
}
