/*
 * For non-premium users with a live binding, creates and shows the tips dialog only when
 * ScanFragment has none stored yet. The dialog is stored first, so a later run finds it and skips.
 */
package com.obralix.qrcode2023.ui.main

import com.obralix.qrcode2023.BaseApplication
import timber.log.Timber
import app.calmelin.TipsDialogFragment

class ShowDialogTipCoroutine(private val scanFragment: ScanFragment) {

    suspend fun run() {
        if (!BaseApplication.getInstance().isPremium() && scanFragment.getBinding() != null) {
            if (ScanFragment.getTipsDialog(scanFragment) == null) {
                ScanFragment.setTipsDialog(scanFragment, TipsDialogFragment())
                ScanFragment.getTipsDialog(scanFragment)?.showTips(scanFragment.childFragmentManager)
            }
            // This is logged whenever the premium and binding check passes, even if a dialog was
            // already stored.
            Timber.d("Activity resumed")
        }
    }
}
