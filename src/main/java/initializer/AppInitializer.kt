package initializer

import android.app.Application
import app.billing.PremiumAccountManager

/**
 * Starts the app-wide parts that nothing else starts; called once from BaseApplication.onCreate.
 */
object AppInitializer {
    fun init(application: Application) {
        // Billing client: connects, loads the remove-ads purchase state and product details.
        PremiumAccountManager.initialize(application)
    }
}
