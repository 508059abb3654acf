package app.range

internal infix fun Int.downTo(to: Int): IntProgression {
    return IntProgression.fromClosedRange(this, to, -1)
}

internal infix fun Int.until(to: Int): IntRange {
    // to - 1 would wrap to Int.MAX_VALUE here, so this case returns an empty range instead.
    if (to <= Int.MIN_VALUE) return IntRange.EMPTY
    // The end is exclusive, so 0 until 3 gives 0..2.
    return IntRange(this, to - 1)
}

/**
 * Returns a progression that goes over the same range with the given step.
 */
internal infix fun IntProgression.step(step: Int): IntProgression {
    // The step must be positive; the direction comes only from the receiver.
    checkStepIsPositive(step > 0, step)
    // The sign follows this.step, so (10 downTo 1) step 3 passes -3.
    return IntProgression.fromClosedRange(first, last, if (this.step > 0) step else -step)
}

/**
 * Ensures that this value is no less than the specified [minimumValue].
 *
 * @return this value if it's greater than or equal to the [minimumValue] or the [minimumValue] otherwise.
 */
internal fun Int.coerceAtLeast(minimumValue: Int): Int {
    // For example (-4).coerceAtLeast(0) is 0 and 7.coerceAtLeast(0) is 7.
    return if (this < minimumValue) minimumValue else this
}

/**
 * Ensures that this value is no less than the specified [minimumValue].
 *
 * @return this value if it's greater than or equal to the [minimumValue] or the [minimumValue] otherwise.
 */
internal fun Long.coerceAtLeast(minimumValue: Long): Long {
    return if (this < minimumValue) minimumValue else this
}

/**
 * Ensures that this value is no greater than the specified [maximumValue].
 *
 * @return this value if it's less than or equal to the [maximumValue] or the [maximumValue] otherwise.
 */
internal fun Int.coerceAtMost(maximumValue: Int): Int {
    // For example 9.coerceAtMost(5) is 5.
    return if (this > maximumValue) maximumValue else this
}

/**
 * Ensures that this value is no greater than the specified [maximumValue].
 *
 * @return this value if it's less than or equal to the [maximumValue] or the [maximumValue] otherwise.
 */
internal fun Long.coerceAtMost(maximumValue: Long): Long {
    return if (this > maximumValue) maximumValue else this
}

/**
 * Ensures that this value is within the specified range [minimumValue]..[maximumValue].
 *
 * @return this value if it's in the range, or [minimumValue] if this value is less than [minimumValue], or [maximumValue] if this value is greater than [maximumValue].
 */
internal inline fun Float.coerceIn(minimumValue: Float, maximumValue: Float): Float {
    // An inverted range throws rather than picking a bound. A NaN value fails both checks below
    // and is returned unchanged.
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    if (this < minimumValue) return minimumValue
    if (this > maximumValue) return maximumValue
    return this
}

/**
 * Ensures that this value is within the specified range [minimumValue]..[maximumValue].
 *
 * @return this value if it's in the range, or [minimumValue] if this value is less than [minimumValue], or [maximumValue] if this value is greater than [maximumValue].
 */
internal inline fun Int.coerceIn(minimumValue: Int, maximumValue: Int): Int {
    // Equal bounds are allowed, so 5.coerceIn(3, 3) is 3. 5.coerceIn(0, 3) is also 3.
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    if (this < minimumValue) return minimumValue
    if (this > maximumValue) return maximumValue
    return this
}
