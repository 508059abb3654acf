package common

/** The payload of an event that carries no data. */
object Empty
