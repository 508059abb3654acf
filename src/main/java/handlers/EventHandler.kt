package handlers

/**
 * A handler called with no arguments; the type argument names the (empty) payload.
 */
@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias EventHandler<T> = () -> Unit
