/*
 * Orders values by the reverse of compareTo; reversed() returns the ascending singleton.
 */
package app.sort

internal object DescendingComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return b.compareTo(a)
    }

    override fun reversed(): Comparator<Comparable<Any>> {
        return AscendingComparator
    }
}
