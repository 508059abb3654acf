/*
 * Resumes scanning on both the tips dialog's shown and dismiss callbacks, so either path returns
 * the scanner to work.
 */
package com.obralix.qrcode2023.ui.main

import app.calmelin.TipsDialogFragment

class PermissionDialogListener(private val scanFragment: ScanFragment) : TipsDialogFragment.TipsDialogListener {
    override fun onTipsShown() {
        scanFragment.resumeScanning()
    }

    override fun onDismiss() {
        scanFragment.resumeScanning()
    }
}
