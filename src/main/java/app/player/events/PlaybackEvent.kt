package app.player.events

import app.error.ErrorResponse

/**
 * A player event for the ad break observer (ads.BreakObserver), under the name the player state
 * relay (app.sdk.ActionConsumer kind 4) builds it with: [code] is the event (1 playback continues
 * after buffering, 2 buffering, 4 paused, 6 playing, 7 ended); the observer reads no position, so
 * [position] is not kept. Such an event is never ignored.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun PlaybackEvent(code: Int, position: Int): ErrorResponse = ErrorResponse(code, false)
