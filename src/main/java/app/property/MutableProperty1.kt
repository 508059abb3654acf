package app.property

/**
 * Mutable property with a receiver.
 */
interface MutableProperty1<T : Any?, V : Any?> : Property1<T, V>, PropertyBase<V> {

    /**
     * Setter.
     * @return property setter.
     */
    val setter: Setter<T, V>

    /**
     * Setter, invoked with the receiver and the new value.
     * @param T receiver type.
     * @param V value type.
     */
    interface Setter<T : Any?, V : Any?> : Setter0<V>, Function2<T, V, Unit>
}
