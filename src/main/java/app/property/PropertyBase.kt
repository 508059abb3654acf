package app.property

/**
 * Property.
 */
interface PropertyBase<V : Any?> {
    /**
     * Getter.
     * @param V property type.
     */
    interface PropertyGetterBase<V : Any?>
}

/**
 * Mutable property.
 */
interface MutablePropertyBase<V : Any?> : PropertyBase<V>

/**
 * Accessor of a property, returning [R].
 */
interface SetterBase<R : Any?>
