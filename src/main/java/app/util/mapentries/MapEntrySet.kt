package app.util.mapentries

/**
 * Set of map entries that delegates membership checks and removal to entry-typed abstract methods.
 */
internal abstract class MapEntrySet<E : Map.Entry<K, V>, K, V> : AbstractMutableSet<E>() {

    abstract fun containsMapEntry(element: Map.Entry<K, V>): Boolean

    abstract fun removeMapEntry(element: Map.Entry<*, *>): Boolean

    /**
     * contains and remove delegate to the abstract entry methods, so subclasses implement only
     * those two.
     */
    override operator fun contains(element: E): Boolean = containsEntry(element)

    fun containsEntry(element: E): Boolean = containsMapEntry(element)

    override fun remove(element: E): Boolean = removeMapEntry(element)
}
