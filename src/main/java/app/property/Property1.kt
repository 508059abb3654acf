package app.property

/**
 * Property with a receiver.
 */
interface Property1<T : Any?, V : Any?> : PropertyBase<V>, Function1<T, V> {
    /**
     * Reads the value held for the given receiver.
     */
    fun get(receiver: T): V

    /**
     * Returns the delegate for the given receiver; untyped and may be null.
     */
    fun getDelegate(receiver: T): Any?

    /**
     * Getter.
     * @return property getter.
     */
    val getter: Getter<T, V>

    /**
     * Getter.
     * @param T receiver type.
     * @param V value type.
     */
    interface Getter<T : Any?, V : Any?> : PropertyBase.PropertyGetterBase<V>, Function1<T, V>
}
