/*
 * Holds one process-wide TimingState, reached through getInstance, and offers calls that stamp its
 * four times with SystemClock.elapsedRealtime or change its two phases. Callers set the stamps
 * with startTimers, stopTimers and similar calls, then poll isShortIntervalDue or
 * isLongIntervalDue. Each check is true only when its gap is large enough and its phase is neither
 * SHOW nor PAUSE. The show and hide calls work in pairs: show marks a phase SHOW, which blocks its
 * check, and hide returns only a SHOW phase to START.
 */
package app.elvirio

import android.os.SystemClock

class ElviRioManager private constructor() {
    val state = TimingState()

    companion object {

        // The nested object is initialized on first access, so the single manager is built on the
        // first getInstance call.
        private object InstanceHolder {
            val manager = ElviRioManager()
        }

        fun getInstance() = InstanceHolder.manager
    }

    fun recordTimers() {
        state.subStart = SystemClock.elapsedRealtime()
        state.subStop = SystemClock.elapsedRealtime()
    }

    fun startTimers() {
        state.mainStart = SystemClock.elapsedRealtime()
        state.subStart = SystemClock.elapsedRealtime()
    }

    fun resumeMain() {
        state.mainStart = SystemClock.elapsedRealtime()
        state.mainState = TimingState.Phase.START
    }

    fun resumeSub() {
        state.mainStop = SystemClock.elapsedRealtime()
        state.subState = TimingState.Phase.START
    }

    fun pauseAll() {
        state.mainState = TimingState.Phase.PAUSE
        state.subState = TimingState.Phase.PAUSE
    }

    fun pauseMain() {
        state.mainState = TimingState.Phase.PAUSE
    }

    fun pauseSub() {
        state.subState = TimingState.Phase.PAUSE
    }

    /**
     * Restamping both start times brings the short-interval gap back to about zero.
     */
    fun suspendMain() {
        state.mainState = TimingState.Phase.PAUSE
        startTimers()
    }

    /**
     * Restamping both stop times brings the long-interval gap back to about zero.
     */
    fun suspendSub() {
        state.subState = TimingState.Phase.PAUSE
        stopTimers()
    }

    fun stopTimers() {
        state.mainStop = SystemClock.elapsedRealtime()
        state.subStop = SystemClock.elapsedRealtime()
    }

    fun restartAll() {
        stopTimers()
        startTimers()
    }

    fun isLongIntervalDue(): Boolean {
        // This uses the gap between the stop stamps. For example, mainStop 5000 and subStop 26000
        // give 21000, which is due while subState is START or STOP.
        return state.subStop - state.mainStop >= 20000 && state.subState != TimingState.Phase.SHOW && state.subState != TimingState.Phase.PAUSE
    }

    fun isShortIntervalDue(): Boolean {
        // This uses the gap between the start stamps. For example, mainStart 1000 and subStart
        // 11000 give exactly 10000, which already counts as due.
        return state.subStart - state.mainStart >= 10000 && state.mainState != TimingState.Phase.SHOW && state.mainState != TimingState.Phase.PAUSE
    }

    fun showMain() {
        state.mainState = TimingState.Phase.SHOW
    }

    fun showSub() {
        state.subState = TimingState.Phase.SHOW
    }

    /** The guide was closed: a shown main phase runs again; a pause stays. */
    fun hideGuide() {
        if (state.mainState == TimingState.Phase.SHOW) state.mainState = TimingState.Phase.START
    }

    /** The help highlight was closed: a shown sub phase runs again; a pause stays. */
    fun hideSub() {
        if (state.subState == TimingState.Phase.SHOW) state.subState = TimingState.Phase.START
    }

    fun startSub() {
        state.subStart = SystemClock.elapsedRealtime()
        state.subState = TimingState.Phase.START
    }
}
