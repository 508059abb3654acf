package com.obralix.qrcode2023.data.local.preference

import android.content.Context

/**
 * Debug-build preferences, set up by BaseApplication.onCreate through init.
 */
object AppPreferences {
    lateinit var preferences: PreferencesHelper

    fun init(context: Context) {
        preferences = PreferencesHelper(context)
    }
}
