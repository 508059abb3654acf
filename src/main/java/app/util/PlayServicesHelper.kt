/*
 * Tells whether Google Play services can be used; any status other than SUCCESS counts as
 * unavailable, and instance returns the object itself.
 */
package app.util

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

object PlayServicesHelper {
    val instance: PlayServicesHelper get() = this

    fun isAvailable(context: Context): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
}
