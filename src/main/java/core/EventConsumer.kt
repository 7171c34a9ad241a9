package core

/**
 * The first commit's name in app.net.ActionConsumer kind 6 for the pre-ad hand-over step:
 * `EventConsumer(5, controller)`, run when the pre-ad countdown ends, is app.reactive.TaggedConsumer
 * kind 5 (the pre-ad skin gives way to the VOD skin).
 */
typealias EventConsumer = app.reactive.TaggedConsumer
