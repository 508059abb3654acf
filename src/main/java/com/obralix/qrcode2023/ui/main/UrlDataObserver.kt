/*
 * Collects the scan view model's URL flow and drives the scan fragment from each Resource. Loading
 * shows the overlay and pauses scanning. A successful non-null string is tracked, beeped and
 * opened through QrActionHelper. Error hides the overlay, clears results and resumes scanning.
 */
package com.obralix.qrcode2023.ui.main

import com.obralix.qrcode_theme.tracking.Tracker
import kotlinx.coroutines.flow.FlowCollector
import app.elvirio.Resource
import app.elvirio.ResourceStatus
import timber.log.Timber
import app.util.QrActionHelper

class UrlDataObserver(private val scanFragment: ScanFragment) {

    suspend fun run() {
        scanFragment.scanViewModel.urlLiveData.collect(object : FlowCollector<Resource<String?>> {
            override suspend fun emit(resource: Resource<String?>) {
                Timber.d("urlLiveData : ${resource}")
                when (resource.status) {
                    ResourceStatus.LOADING -> {
                        scanFragment.onShowOverlayRequested()
                        scanFragment.pauseScanning()
                    }
                    ResourceStatus.SUCCESS -> {
                        scanFragment.onHideOverlayRequested()
                        scanFragment.onUnbindRequested()
                        // There is no handled flag here, so every success with data opens the
                        // content again; a null payload only hides the overlay and unbinds.
                        resource.data?.let {
                            Tracker.log("scan_screen", "scan_success")
                            scanFragment.onBeepRequested()
                            QrActionHelper.openContent(scanFragment.requireActivity(), it)
                            // Scanning stays paused after the content opens; in this collector,
                            // only the error branch resumes it.
                            scanFragment.pauseScanning()
                        }
                    }
                    ResourceStatus.ERROR -> {
                        scanFragment.onHideOverlayRequested()
                        scanFragment.onClearResults()
                        // This is the only branch here that undoes the pause set by LOADING.
                        scanFragment.resumeScanning()
                    }
                    else -> {}
                }
            }
        })
    }
}
