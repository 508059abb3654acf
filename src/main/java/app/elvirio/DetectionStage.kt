/*
 * Enumerates seven stages; each in-progress stage after NOT_STARTED pairs with a finished one.
 */
package app.elvirio

enum class DetectionStage {
    NOT_STARTED,
    DETECTING,
    DETECTED,
    CONFIRMING,
    CONFIRMED,
    SEARCHING,
    SEARCHED
}
