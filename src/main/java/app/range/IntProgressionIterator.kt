/*
 * Yields start, then each step onward, stopping after end.
 */
package app.range

import java.util.NoSuchElementException

/**
 * Iterates over the values from [start] towards [end], moving by [step] each time.
 */
internal class IntProgressionIterator(
    start: Int,
    end: Int,
    private val step: Int
) : IntIterator() {
    private val finalElement: Int = end

    /**
     * Empty when the step points away from end, e.g. start 5, end 2, step 1.
     */
    private var hasNext: Boolean = if (step > 0) start <= end else start >= end
    private var next: Int = if (hasNext) start else finalElement

    override fun nextInt(): Int {
        val value = next
        // Stops only on an exact hit: start 1, end 7, step 3 gives 1, 4, 7.
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        }
        else {
            next += step
        }
        return value
    }

    override fun hasNext(): Boolean = hasNext
}
