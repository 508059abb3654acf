/*
 * Base for events that carry an EventType tag saying what changed.
 */
package app.event

abstract class BaseEvent(val event: EventType)
