/*
 * Collects resume events from the scan view model and passes each timing state to
 * TimeTrackingEndObserver.
 */
package com.obralix.qrcode2023.ui.main

suspend fun ScanFragment.collectTimeTrackingEnd() {
    scanViewModel.resumeEvents.collect(TimeTrackingEndObserver(this))
}
