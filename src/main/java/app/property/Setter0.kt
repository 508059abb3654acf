package app.property

/**
 * Setter accessor of a mutable property, returning [Unit].
 */
interface Setter0<V : Any?> : SetterBase<Unit>
