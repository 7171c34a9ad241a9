package app.logging

/** The player state trace (app.sdk.ActionConsumer kind 4's `PlayerLogger.logState()`): the one debug log. */
typealias PlayerLogger = app.log.DebugLog
