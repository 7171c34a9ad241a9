/*
 * Builds the tracked-event log text as a function, so the string is assembled only when invoked.
 */
package com.welredor.android

/**
 * The log line of one tracked event, formatted only when the logger asks for it.
 */
internal class TrackedEventMessage(
    private val name: String,
    private val properties: EventProperties?,
    private val result: Any?,
) : () -> Any {

    override fun invoke(): Any = "Event tracked: $name, properties: $properties, result: $result"
}
