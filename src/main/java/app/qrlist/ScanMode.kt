package app.qrlist

/**
* Enum class representing different modes of scanning.
*
* @property SCAN Represents the scan mode.
* @property BATCH_SCREEN Represents the batch screen mode.
*/
enum class ScanMode {
    /**
     * ScanState starts in this mode unless it is changed.
     */
    SCAN,         // Represents the scan mode.
    BATCH_SCREEN, // Represents the batch screen mode.
}
