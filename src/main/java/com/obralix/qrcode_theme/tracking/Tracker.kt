/*
 * Sends analytics events to Firebase once init has decided whether analytics is active. init must
 * run first: until then isTestVersion stays true and log only writes the Timber debug line.
 */
package com.obralix.qrcode_theme.tracking

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import timber.log.Timber

@SuppressLint("MissingPermission")
object Tracker {
    private var analytics: FirebaseAnalytics? = null
    private var isTestVersion = true

    fun init(context: Context, isTestVersion: Boolean) {
        this.isTestVersion = isTestVersion
        if (!isTestVersion) {
            //Tracking with analytics
            analytics = FirebaseAnalytics.getInstance(context)
        }
    }

    fun log(screenName: String, eventName: String) {
        Timber.d("FirebaseEvents : $screenName - $eventName")
        // Empty event names are dropped. The screen name becomes the Firebase event name, and the
        // event name is sent twice, under ITEM_NAME and under the shared FILTER_ALL_EVENTS key.
        if (!isTestVersion && eventName.isNotEmpty()) {
            try {
                analytics?.let {
                    val bundle = Bundle()
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, eventName)
                    bundle.putString(Events.FILTER_ALL_EVENTS, eventName)
                    it.logEvent(screenName, bundle)
                }

            } catch (e: Exception) {
                // An Exception thrown while building or sending the event is printed here and does
                // not reach the caller.
                e.printStackTrace()
            }

        }
    }

}
