/*
 * Logs each pause-side timing state and updates the fragment's guide visibility from its main
 * state. The sub-state is not used here.
 */
package com.obralix.qrcode2023.ui.main

import app.elvirio.TimingState
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class TimeTrackingObserver(
    private val scanFragment: ScanFragment
) : FlowCollector<TimingState> {

    override suspend fun emit(value: TimingState) {
        Timber.d("timeTrackingObserver : $value")
        scanFragment.updateGuideVisibility(value.mainState)
    }
}
