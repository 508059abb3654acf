/*
 * Collects return-source names from the QR view model while the flow runs and hands each one to
 * ReturnSourceObserver.
 */
package com.obralix.qrcode2023.ui.main

suspend fun ScanFragment.collectReturnSource() {
    qrViewModel.returnSource.collect(ReturnSourceObserver(this))
}
