/*
 * Opens a map location from a pair of coordinates by firing a VIEW intent. If starting the first
 * intent throws, for example because no app handles the URI, the exception is logged and a plain
 * https maps URL is opened in its place.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.utility.DebugLog
import java.util.Locale

object MapNavigator {

    /**
     * Opens directions to the destination coordinates. Both values are written with Kotlin's
     * default number formatting, so 12.5 stays "12.5".
     */
    fun openMaps(context: Context, latitude: Double, longitude: Double) {
        try {
            val gmmIntentUri =
                Uri.parse("http://maps.google.com/maps/dir/?api=1&destination=$latitude,$longitude")

            context.startActivity(Intent(Intent.ACTION_VIEW, gmmIntentUri))
        } catch (e: Exception) {
            DebugLog.loge(e)

            val url =
                "https://www.google.com/maps/dir/?api=1&destination=$latitude,$longitude"
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    /**
     * Shows the coordinates as a point rather than a route.
     */
    fun openGeoLocation(context: Context, latitude: Double, longitude: Double) {
        try {
            val gmmIntentUri =
                Uri.parse(String.format(Locale.ENGLISH, "geo:%f,%f", latitude, longitude))

            context.startActivity(Intent(Intent.ACTION_VIEW, gmmIntentUri))
        } catch (e: Exception) {
            DebugLog.loge(e)
            val url =
                "https://www.google.com/maps/@$latitude,$longitude"
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }
}
