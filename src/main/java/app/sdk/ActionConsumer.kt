/*
 * Routes values from RxJava streams to one of six handlers picked by the kind fixed at
 * construction, casting target and value to that branch's types, so a mismatched pairing throws
 * ClassCastException. Kinds 0 to 4 screen Sdk errors, toggle fullscreen, sync a player
 * notification with pause, forward a response to RTILabOVPKit and turn player states into playback
 * events; any other kind dismisses a dialog.
 */
package app.sdk

import app.dialogs.DialogHostImpl
import app.logging.PlayerLogger
import app.player.events.PlaybackEvent
import drm.license.PlayerStateEvent
import com.google.android.gms.internal.ads.ji2
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.functions.Consumer
import it.obvara.tg5.activity.StreamingActivtiy
import it.mediaset.lab.core.player.PlayerService
import it.mediaset.lab.ovp.kit.RTILabOVPKit
import it.mediaset.lab.player.kit.SessionState
import it.mediaset.tg5.android.R
import retrofit2.Response
import java.io.IOException
import java.net.SocketException

class ActionConsumer(private val kind: Int, private val target: Any) : Consumer<Any?> {
    override fun accept(oBject: Any?) {
        when (kind) {
            0 -> {
                val sdk: Sdk = this.target as Sdk
                val error = oBject as Throwable
                // Undeliverable, I/O and interrupt errors are logged and swallowed, so the failing
                // stream does not bring the app down.
                if (error is UndeliverableException) {
                    sdk.getErrorLogger().log("UndeliverableException. Ignoring: ${error.message}", error)
                } else if (error is IOException || error is SocketException) {
                    sdk.getErrorLogger().log("Network exception. Ignoring: ${error.message}", error)
                } else if (error is InterruptedException) {
                    sdk.getErrorLogger().log("InterruptedException. Ignoring: ${error.message}", error)
                } else {
                    // Other errors go to the thread's uncaught-exception handler, which the JDK
                    // takes from the thread group if none is set.
                    val currentThread = Thread.currentThread()
                    currentThread.uncaughtExceptionHandler?.uncaughtException(currentThread, error)
                }
            }
            1 -> {
                val activity = this.target as StreamingActivtiy
                val command = oBject as String
                val defaultFlag = StreamingActivtiy.DEFAULT_FLAG
                // Commands other than "fullscreen" are ignored; each "fullscreen" flips the
                // current state.
                if ("fullscreen" == command) {
                    if (!activity.isFullscreen) {
                        activity.enterFullscreen()
                    } else {
                        activity.exitFullscreen()
                    }
                }
            }
            2 -> {
                val playerService = this.target as PlayerService
                val paused: Boolean = oBject as Boolean
                // Only the first action using the play/pause intent changes, to show the next
                // tap's effect: pause while playing, play while paused.
                for (action in playerService.notificationBuilder.mActions) {
                    if (action.actionIntent == playerService.playPauseIntent) {
                        action.icon = if (!paused) R.drawable.ic_pause else R.drawable.ic_play
                        action.title = if (!paused) "PAUSE" else "PLAY"
                        break
                    }
                }
                // Paused: refresh, then leave foreground while keeping the notification. Playing:
                // startForeground with id 777 posts the rebuilt notification.
                if (paused) {
                    playerService.refreshNotification()
                    playerService.stopForeground(false)
                } else {
                    playerService.startForeground(777, playerService.notificationBuilder.build())
                }
            }
            3 -> {
                RTILabOVPKit.handleResponse(this.target as RTILabOVPKit, oBject as Response<*>)
            }
            4 -> {
                val sessionState = this.target as SessionState
                val event = oBject as PlayerStateEvent
                val playbackState: Int = event.playbackState()
                PlayerLogger.logState()
                event.playWhenReady()
                // Events with playback state 1 are skipped entirely and leave lastPlaybackState
                // unchanged.
                if (playbackState != 1) {
                    val mediaTimeDetailTransformer = sessionState.playerHolder.timeTransformer
                    val timeline = mediaTimeDetailTransformer.player.s0()
                    // The first window's f is kept once as firstWindowStartTime, while that is 0,
                    // and on each event as lastWindowStartTime.
                    if (!timeline.x()) {
                        val window = d3.e1_2.d_2()
                        if (timeline.v() > 0) {
                            timeline.s(0, window)
                            if (mediaTimeDetailTransformer.firstWindowStartTime == 0L) {
                                mediaTimeDetailTransformer.firstWindowStartTime = window.f
                            }
                            mediaTimeDetailTransformer.lastWindowStartTime = window.f
                        }
                    }
                    val currentPosition: Long = mediaTimeDetailTransformer.player.currentPosition
                    // Position relative to the first window: with first 1000, last 5000 and
                    // currentPosition 200, i2 is 4200; toInt keeps only the low 32 bits.
                    val i2: Int = (mediaTimeDetailTransformer.lastWindowStartTime - mediaTimeDetailTransformer.firstWindowStartTime + currentPosition).toInt()
                    val eventSink: ji2 = sessionState.eventSink
                    // State 4 emits event 7; entering 2 emits 2; 3 right after 2 emits 1, then
                    // every 3 also emits 6 or 4 by playWhenReady, so 2 then 3 while set to play
                    // yields 1 and 6.
                    if (playbackState == 4) {
                        eventSink.e(PlaybackEvent(7, i2))
                    } else if (playbackState == 2 && sessionState.lastPlaybackState != 2) {
                        eventSink.e(PlaybackEvent(2, i2))
                    } else if (playbackState == 3 && sessionState.lastPlaybackState == 2) {
                        eventSink.e(PlaybackEvent(1, i2))
                    }
                    if (playbackState == 3) {
                        eventSink.e(PlaybackEvent(if (event.playWhenReady()) 6 else 4, i2))
                    }
                    sessionState.lastPlaybackState = playbackState
                }
            }
            else -> {
                val dialogHost = this.target as DialogHostImpl
                dialogHost.dialog.dismiss()
            }
        }
    }
}
