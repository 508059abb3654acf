/*
 * Shows a toast for each duplicate-scan event not yet handled. The event is marked handled before
 * the toast, so redelivering the same Resource does not repeat it.
 */
package com.obralix.qrcode2023.ui.main

import app.elvirio.Resource
import app.util.ShareUtils
import com.google.zxing.BarcodeFormat
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity
import kotlinx.coroutines.flow.FlowCollector

class DuplicateBarcodeObserver(private val scanFragment: ScanFragment) : FlowCollector<Resource<QRCodeEntity>> {
    override suspend fun emit(value: Resource<QRCodeEntity>) {
        // Each event shows its warning only once
        if (!value.isHandled) {
            value.isHandled = true
            // An event without data is still marked handled but shows nothing.
            value.data?.apply {
                // Any format other than QR_CODE, such as a 1D barcode, gets the barcode wording,
                // and only QR_CODE gets the QR wording.
                val message =
                    if (barcodeFormat != BarcodeFormat.QR_CODE) R.string.txt_duplicate_barcode else R.string.txt_duplicate_qrcode
                ShareUtils.showToast(scanFragment.requireContext(), scanFragment.getString(message))
            }
        }
    }
}
