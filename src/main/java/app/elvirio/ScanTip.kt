package app.elvirio

/** A row of the scanning tips: a code type or camera hint, with whether it works well. */
data class ScanTip(val title: String, val iconRes: Int, val positive: Boolean, val overLap: Boolean = false) {
    val isCorrect: Boolean get() = positive

    val isBlurry: Boolean get() = overLap
}

typealias SupportItem = ScanTip
