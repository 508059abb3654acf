/*
 * Collects the scan view model's single-result flow. Loading shows the overlay and pauses
 * scanning. Success hides the overlay, unbinds, then beeps and passes the entity to
 * onEntityScanned. Error hides the overlay, clears results and reports the failure. run returns
 * only when the flow completes.
 */
package com.obralix.qrcode2023.ui.main

import com.obralix.qrcode2023.data.models.qr.QRCodeEntity
import kotlinx.coroutines.flow.FlowCollector
import app.elvirio.Resource
import app.elvirio.ResourceStatus
import timber.log.Timber

class SingleDataObserver(private val scanFragment: ScanFragment) {

    suspend fun run() {
        val scanViewModel = scanFragment.scanViewModel
        scanViewModel.singleLiveData.collect(object : FlowCollector<Resource<QRCodeEntity?>> {
            override suspend fun emit(resource: Resource<QRCodeEntity?>) {
                Timber.d("singleData ${resource.status}")
                when (resource.status) {
                    ResourceStatus.LOADING -> {
                        scanFragment.onShowOverlayRequested()
                        scanFragment.pauseScanning()
                    }
                    ResourceStatus.SUCCESS -> {
                        scanFragment.onHideOverlayRequested()
                        scanFragment.onUnbindRequested()

                        // The handled flag stops a success that arrives again from beeping and
                        // reaching onEntityScanned a second time, while the overlay and unbind
                        // calls still run each time.
                        if (resource.isHandled) return
                        resource.markHandled(true)
                        scanFragment.onBeepRequested()
                        // A null payload still beeps but passes nothing on.
                        resource.data?.let {
                            scanFragment.onEntityScanned(it)
                        }
                    }
                    ResourceStatus.ERROR -> {
                        scanFragment.onHideOverlayRequested()
                        scanFragment.onClearResults()
                        scanFragment.notifyScanningFailed()
                    }
                    else -> {}
                }
            }
        })
    }
}
