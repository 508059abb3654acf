/*
 * A started service with no binding: onBind returns null, and each start request falls through to
 * the default Service return value.
 */
package com.obralix.qrcode2023.services

import android.app.Service
import android.content.Intent
import android.os.IBinder

class BackgroundService : Service() {
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }
}
