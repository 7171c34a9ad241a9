/*
 * Holds the logger that the event handlers here log through.
 */
package app.session.events

import app.logging.Logger2

internal class EventErrorReporter(
    val logger: Logger2
)
