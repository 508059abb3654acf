/*
 * Collects pause events from the scan view model and passes each timing state to
 * TimeTrackingObserver.
 */
package com.obralix.qrcode2023.ui.main

suspend fun ScanFragment.collectTimeTracking() {
    scanViewModel.pauseEvents.collect(TimeTrackingObserver(this))
}
