package app.property

/**
 * Mutable property without a receiver.
 */
interface MutableProperty0<V : Any?> : MutablePropertyBase<V>, PropertyBase<V> {
    /**
     * Setter.
     * @return property setter.
     */
    val setter: Setter<V>

    /**
     * Setter, invoked with the new value.
     * @param V property type.
     */
    interface Setter<V : Any?> : Setter0<V>, Function1<V, Unit>
}
