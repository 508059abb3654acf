package com.obralix.qrcode2023.data.models.qr

import android.graphics.drawable.Drawable

/**
 * App entry with its icon, name, package and optional raw data
 */
class QRApp {
    var icon: Drawable? = null
    var appName = ""
    var packageName = ""

    var title: String? = ""
    var rawData: String? = ""
    /**
     * Two entries are equal when name and package match. Icon, title and rawData are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || QRApp::class.java != other.javaClass) return false
        val app = other as QRApp
        return app.appName == appName && app.packageName == packageName
    }

    override fun hashCode(): Int {
        var result = appName.hashCode()
        result = 31 * result + packageName.hashCode()
        return result
    }

    /**
     * @return the raw data if set, otherwise the package name
     */
    val contentDisplay: String
        get() = if (!rawData.isNullOrEmpty()) rawData!! else packageName
}
