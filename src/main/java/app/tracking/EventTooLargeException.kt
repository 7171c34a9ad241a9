/*
 * A Throwable whose message compares the given event size with a fixed limit.
 */
package app.tracking

class EventTooLargeException(
    eventSize: Int
) : Throwable("Event too large: $eventSize > 51200")
