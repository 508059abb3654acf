/*
 * Reacts to a return-source name. Only the value "ScanFragment" triggers work: it starts the
 * camera if the fragment is still pending and otherwise resumes scanning.
 */
package com.obralix.qrcode2023.ui.main

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class ReturnSourceObserver(private val scanFragment: ScanFragment) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        Timber.d("Trở về từ $value")
        // Any other source name is only logged and then ignored.
        when (value) {
            "ScanFragment" -> {
                Timber.d("Show ScanResultFragment từ màn hình ScanFragment - làm gì đó thôi!")
                if (scanFragment.state == ScanFragment.Companion.State.STATE_PENDING) {
                    scanFragment.startCamera()
                } else scanFragment.resumeScanning()
            }
        }
    }
}
