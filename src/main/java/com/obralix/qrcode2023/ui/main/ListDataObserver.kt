/*
 * Collects the scan view model's list flow and maps each Resource onto the scan fragment. Loading
 * shows the overlay. Success hides it and refreshes the batch count, the btnShowAll button and the
 * last-content label. Error hides the overlay and clears results. run returns only when the flow
 * completes.
 */
package com.obralix.qrcode2023.ui.main

import android.view.View
import com.obralix.qrcode_theme.tracking.Tracker
import kotlinx.coroutines.flow.FlowCollector
import app.elvirio.Resource
import app.elvirio.ResourceStatus
import app.qrlist.ScanMode
import app.qrlist.ScanState
import timber.log.Timber

class ListDataObserver(private val scanFragment: ScanFragment) {

    suspend fun run() {
        val scanViewModel = scanFragment.scanViewModel
        scanViewModel.listLiveData.collect(object : FlowCollector<Resource<ScanState>> {
            override suspend fun emit(resource: Resource<ScanState>) {
                when (resource.status) {
                    ResourceStatus.LOADING -> scanFragment.onShowOverlayRequested()
                    ResourceStatus.SUCCESS -> {
                        scanFragment.onHideOverlayRequested()

                        resource.data?.let { data ->
                            Timber.d("Count : ${data.entities?.size?.toString()}")
                            // When getBinding returns null, no views change and there is no
                            // tracking or beep; only the overlay call above still runs.
                            scanFragment.getBinding()?.let { binding ->
                                if (ScanMode.SCAN == data.mode) {
                                    Tracker.log("scan_screen", "scan_success")
                                    scanFragment.onBeepRequested()
                                    scanFragment.onClearResults()
                                }

                                // A null entity list leaves the batch views as they are. An empty
                                // list makes btnShowAll INVISIBLE, which keeps its space, sets the
                                // count to "0" and sets the label text to null.
                                data.entities?.let {
                                    binding.btnShowAll.visibility = when {
                                        it.isEmpty() -> View.INVISIBLE
                                        else         -> View.VISIBLE
                                    }
                                    scanViewModel.setTab("batch")
                                    binding.tvCountBatch.text = it.size.toString()
                                    // Three entities, for example, give the count "3" and the
                                    // first entity's title.
                                    binding.tvBatchLastContent.text = it.firstOrNull()?.title
                                }
                            }
                        }
                    }
                    // On error, only the overlay and the results are reset, and the batch views
                    // keep their last values.
                    ResourceStatus.ERROR -> {
                        scanFragment.onHideOverlayRequested()
                        scanFragment.onClearResults()
                    }
                    else -> {}
                }
            }
        })
    }
}
