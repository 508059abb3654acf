/*
 * Mutable holder of four timestamps, zero at first, and two phases starting at STOP.
 */
package app.elvirio

class TimingState {
    var mainStart = 0L
    var subStart = 0L
    var mainStop = 0L
    var subStop = 0L

    var mainState = Phase.STOP
    var subState = Phase.STOP

    enum class Phase {
        PAUSE, START, SHOW, STOP
    }
}
