/*
 * Adds subscribing an EventHandler of Empty to Metadata's label and priority.
 */
package listeners

import common.Empty
import handlers.EventHandler

interface ResultCallback : Metadata {
    fun subscribe(callback: EventHandler<Empty>)
}
