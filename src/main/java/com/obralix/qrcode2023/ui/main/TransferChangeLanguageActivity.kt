/*
 * Shows a full-screen message while the app restarts for a language or theme change; the message
 * resource comes in the contentId extra and defaults to the restart message.
 */
package com.obralix.qrcode2023.ui.main

import android.os.Bundle
import android.widget.TextView
import app.qr.base.BaseBannerActivity
import com.obralix.qrcode.R

/**
 * This Activity used for show changing language or theme case
 */
class TransferChangeLanguageActivity : BaseBannerActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transfer_change_language)
        val tvContent = findViewById<TextView>(R.id.tv_content)
        tvContent.setText(intent.getIntExtra("contentId", R.string.msg_restart_to_change_config))
    }
}
