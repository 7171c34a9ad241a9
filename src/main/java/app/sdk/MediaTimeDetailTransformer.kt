/*
 * Holds two window start times that the player state relay writes. The player getter reads the
 * host's current engine on every access. Each extension function below forwards to a single media3
 * or Signal member and returns its result unchanged.
 */
package app.sdk

import androidx.media3.common.Player
import androidx.media3.common.Timeline
import app.hls.Signal
import it.mediaset.lab.player.kit.SessionState
import player.PlayerHost

/**
 * The window start times of a player's timeline: the first window start seen and the latest one,
 * so that a position can be told from the first start (a live window moves on while it plays).
 * The player state relay ([ActionConsumer] kind 4) keeps both current.
 */
class MediaTimeDetailTransformer(private val host: PlayerHost) {
    @JvmField
    var firstWindowStartTime: Long = 0L

    @JvmField
    var lastWindowStartTime: Long = 0L

    /** The engine's current player (the host may build a new one). */
    val player: Player
        get() = host.exoPlayer
}

// media3 members under the release build's short names, as ActionConsumer kind 4 calls them.

/** Player.getCurrentTimeline(). */
internal fun Player.s0(): Timeline = currentTimeline

/** Timeline.isEmpty(). */
internal fun Timeline.x(): Boolean = isEmpty

/** Timeline.getWindowCount(). */
internal fun Timeline.v(): Int = windowCount

/** Timeline.getWindow(index, window): fills the window holder and returns it. */
internal fun Timeline.s(index: Int, window: d3.e1_2.d_2): d3.e1_2.d_2 {
    // getWindow overwrites the given window object in place, so values read from an earlier call
    // on the same holder are replaced.
    getWindow(index, window.window)
    return window
}

/**
 * The session's ad-state signal under the name the relay reads: the ad break observer registered
 * on [SessionState.errorSignal] takes the player events it publishes.
 */
@Suppress("UNCHECKED_CAST")
internal val SessionState.eventSink: Signal<Any?>
    get() = errorSignal as Signal<Any?>

/** Signal.publish(value) under the release build's short name. */
internal fun Signal<Any?>.e(value: Any?) = publish(value)
