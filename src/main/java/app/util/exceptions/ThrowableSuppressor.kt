/*
 * Attaches a suppressed exception to its cause. It uses Throwable.addSuppressed on KITKAT or
 * later, and falls back to the SuppressionHelper base otherwise.
 */
package app.util.exceptions

import android.os.Build

import app.throwables.SuppressionHelper

class ThrowableSuppressor : SuppressionHelper() {

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (supportsVersion(Build.VERSION_CODES.KITKAT)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }

    private fun supportsVersion(version: Int): Boolean {
        // A null level counts as supported. For example, if reflection fails, the platform
        // addSuppressed is called directly instead of the fallback.
        return VersionHolder.sdkInt == null || VersionHolder.sdkInt!! >= version
    }

    /**
     * Reads the SDK level once, when this object is first used, and keeps it for every later call.
     */
    private object VersionHolder {

        // SDK level read by reflection; null when it cannot be read or is not positive
        @JvmField
        val sdkInt: Int? = try {
            val versionClass: Class<*> = Class.forName("android.os.Build\$VERSION")
            val sdkIntField = versionClass.getField("SDK_INT")
            val value = sdkIntField[null]
            (value as? Int)?.takeIf { it > 0 }
        } catch (ignore: Throwable) {
            null
        }
    }
}
