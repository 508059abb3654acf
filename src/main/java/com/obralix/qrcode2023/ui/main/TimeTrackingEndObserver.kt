/*
 * Logs each resume-side timing state and updates the fragment's button highlight from its
 * sub-state. The main state is not used here.
 */
package com.obralix.qrcode2023.ui.main

import app.elvirio.TimingState
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class TimeTrackingEndObserver(
    private val scanFragment: ScanFragment
) : FlowCollector<TimingState> {

    override suspend fun emit(value: TimingState) {
        Timber.d("timeTrackingObserver : $value")
        scanFragment.updateButtonHighlight(value.subState)
    }
}
