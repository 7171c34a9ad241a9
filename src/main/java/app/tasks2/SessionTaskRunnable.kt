/*
 * Runs one of six deferred actions, chosen by kind. They are an audio-decoder-released callback,
 * connecting a legacy controller to a session token, dispatching session command 7, pushing a
 * player's playback state and timeline to a legacy session, logging an event bundle, and finishing
 * a scheduled job. The secondary constructor selects the logging branch.
 */
package app.tasks2

import android.app.job.JobParameters
import android.content.Context
import android.os.Bundle
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import app.crash.CrashGuard
import app.indexing.EventForwarder
import app.media.MediaCallback
import app.media.MediaTimeline
import app.sdk.SdkConfig
import app.session.LegacyController
import app.session.LegacySessionBridge
import app.session.LegacySessionStub
import app.session.PlayerWrapper
import app.session.Session
import app.session.SessionStub
import app.userdata.InternalLogger
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService

class SessionTaskRunnable (
    val kind: Int, val target: Any?, val payload: Any?
) : Runnable {

    /**
     * Builds kind 4, with the Bundle as target and the event name as payload.
     */
    constructor(parameters: Bundle, eventName: String) : this(4, parameters, eventName)

    override fun run() {
        when (kind) {
            0 -> {
                target as AudioEventListener.Dispatcher
                payload as String
                target.listener.onAudioDecoderReleased(payload)
            }
            1 -> {
                target as LegacyController
                payload as MediaSessionCompat.Token
                val controllerCompat = MediaControllerCompat(target.context, payload)
                target.controllerCompat = controllerCompat
                // The new controller is stored on target before the callback is registered.
                // Callbacks are delivered through the host's handler.
                controllerCompat.registerCallback(target.controllerCallback, target.host.handler)

            }
            2 -> {
                target as LegacySessionStub
                payload as Session.ControllerInfo
                target.sessionStub.dispatch(payload, Int.MIN_VALUE, 7, SessionStub.wrap(MediaCallback(2)))
            }
            3 -> {
                target as LegacySessionBridge
                payload as PlayerWrapper
                val state: PlaybackStateCompat = payload.createPlaybackState()
                // The session's playback state is set before the queue receives the timeline.
                target.session.setPlaybackState(state)
                // Use the empty timeline unless command 17 is available.
                val timeline = if (payload.availableCommands().contains(17)) payload.currentTimeline() else MediaTimeline.EMPTY
                target.queue.onTimelineChanged(timeline)
            }
            4 -> {
                target as Bundle
                payload as String
                // Once CrashGuard reports EventForwarder, logging is skipped. Each run creates a
                // new InternalLogger from the application context, and any Throwable is reported
                // under EventForwarder.
                if (CrashGuard.isReported(EventForwarder::class.java)) return
                try {
                    val context: Context = SdkConfig.applicationContext()
                    InternalLogger(context).impl.logImplicitly(target, payload)
                } catch (t: Throwable) {
                    CrashGuard.reportCrash(EventForwarder::class.java, t)
                }
            }
            else -> {
                target as JobInfoSchedulerService
                payload as JobParameters
                // Passing false tells JobScheduler the job needs no reschedule.
                target.jobFinished(payload, false)
            }
        }
    }
}
