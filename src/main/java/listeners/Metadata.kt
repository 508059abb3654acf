package listeners

/**
 * A label and a numeric priority, also exposed by every ResultCallback.
 */
interface Metadata {
    val label: String

    val priority: Int
}
