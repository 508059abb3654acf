/*
 * Collects duplicate-scan events while the flow runs and passes each one to
 * DuplicateBarcodeObserver.
 */
package com.obralix.qrcode2023.ui.main

suspend fun ScanFragment.collectDuplicateBarcode() {
    scanViewModel.duplicateEvents.collect(DuplicateBarcodeObserver(this))
}
