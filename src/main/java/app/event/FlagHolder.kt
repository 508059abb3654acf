package app.event

/**
 * Holder for a boolean flag. Initially false.
 */
class FlagHolder {
    var enabled = false
}
