/*
 * OvpActionHandler routes RxJava callbacks. The selector fixed at construction picks one branch in
 * apply, used as a Function, or in accept, used as a Consumer. Each branch casts target and value
 * to its own types, so a mismatch fails with ClassCastException. The handler keeps no state beyond
 * selector and target; every branch acts on state the target owns, such as subjects, preferences
 * or the player session. A selector with no branch of its own runs the last branch of each method.
 */
package it.mediaset.lab.ovp.kit

import android.content.Context
import android.content.SharedPreferences

import filters.EventPredicate

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

import it.obvara.tg5.application.App
import it.mediaset.lab.player.kit.FreeWheelAdManager as FreewheelAdController
import it.mediaset.lab.player.kit.LiveFeedInfo
import it.mediaset.lab.player.kit.PlaybackRequest
import it.mediaset.lab.player.kit.PlayerView
import it.mediaset.lab.player.kit.RTILabPlayerKit
import it.mediaset.lab.player.kit.internal.StateUpdate as AdBreakStatusEvent
import it.mediaset.lab.player.kit.internal.PreAdInfoImpl as AdCountdown
import it.mediaset.lab.sdk.AuthResponse
import it.mediaset.lab.sdk.internal.TimeUtils
import it.mediaset.lab.sdk.internal.auth.AuthManager
import it.mediaset.lab.sdk.internal.auth.AuthSession
import it.mediaset.lab.sdk.internal.auth.TokenState

import listeners.ActionFunction

import scheduling.FollowScheduler

import prefs.Preferences2

import refresh.RefreshManager

import app.config2.ScheduleEntry

/**
 * Shared RxJava callback: [selector] picks the action that runs against [target].
 */
class OvpActionHandler(
    val selector: Int,
    val target: Any,
) : Function<Any, Any>,
    Consumer<Any> {
    override fun apply(value: Any): Any = when (selector) {
        // Removes every element of the value list from the target list in place and returns
        // removeAll's Boolean, which is true only if something was removed.
        0 -> {
            @Suppress("UNCHECKED_CAST")
            val items = target as MutableList<Any?>
            @Suppress("UNCHECKED_CAST")
            items.removeAll(value as List<Any?>)
        }
        1 -> {
            @Suppress("UNCHECKED_CAST")
            val source = target as io.reactivex.Observable<Any?>
            // Returns a new filtered Observable, and the target Observable itself is left
            // unchanged.
            source.filter(EventPredicate(6))
        }
        2 -> {
            val manager = target as RefreshManager
            val single = manager.refresh()
            val function = ActionFunction(1, manager)
            // doOnSuccess runs the ActionFunction as a side effect and passes the refreshed value
            // through unchanged.
            single.doOnSuccess(function)
        }
        else -> {
            val tokenManager = target as AuthManager
            @Suppress("UNCHECKED_CAST")
            val optional = value as AuthResponse<Any?>
            // Logs the token state held by the response, or null when the response is empty.
            AuthManager.logCredentials(optional.orElse(null) as TokenState?)
            // Errors from saveState are swallowed by onErrorComplete, so the returned stream
            // completes instead of failing.
            tokenManager.saveState(optional, true).onErrorComplete()
        }
    }

    override fun accept(value: Any) {
        when (selector) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val action = target as (Any?) -> Any?
                action(value)
            }
            1 -> {
                val context: Context = target as App
                val list = value as List<*>
                val applicationContext = context.applicationContext
                // With no application context, nothing runs, not even the version write.
                if (applicationContext != null) {
                    val editor: SharedPreferences.Editor =
                        Preferences2.getInstance(applicationContext).preferences.edit()
                    editor.putInt("updateVersion", 113)
                    // commit writes synchronously, so the version is stored before any topic is
                    // rescheduled.
                    editor.commit()
                    for (element in list) {
                        val topic = element as ScheduleEntry
                        // Each topic is cancelled first and rescheduled only when its flag is set,
                        // so a topic whose flag is off ends up unscheduled, and running the same
                        // list again does not schedule a topic twice.
                        FollowScheduler.cancel(applicationContext, topic)
                        if (Preferences2.getInstance(applicationContext).readFlag(topic.id)) {
                            FollowScheduler.schedule(applicationContext, topic, false)
                        }
                    }
                }
            }
            2 -> {
                val error = value as Throwable
                error.message
            }
            3 -> RTILabOVPKit.onRequestError(target as RTILabOVPKit, value as Throwable)
            4 -> {
                val controller = target as FreewheelAdController
                // The value is the playback position in milliseconds, compared against cue times
                // in seconds multiplied by 1000.
                val longValue = value as Long
                val list = controller.cuePoints
                val statusSubject = controller.adBreakStatusSubject
                val d: Double?
                if (list != null && list.size > 0) {
                    val cues = controller.cuePoints
                    // d holds the time of the last cue, which decides the final event below.
                    d = (cues[cues.size - 1] as FreewheelAdController.MidrollInfo).time
                    if (controller.warningLeadMillis > 0L) {
                        // Find the first cue point still ahead of the current position
                        var remaining = 0L
                        var nextCue: Double? = null
                        var adCount = 0
                        var index = 0
                        // The loop stops at the first cue still ahead. If none is ahead, nextCue
                        // stays null and remaining keeps the last cue's non-positive value.
                        while (index < controller.cuePoints.size && nextCue == null) {
                            val cue = controller.cuePoints[index] as FreewheelAdController.MidrollInfo
                            val time = cue.time
                            remaining = (time * 1000.0 - longValue).toLong()
                            if (remaining > 0L) {
                                nextCue = time
                                adCount = cue.adCount
                            }
                            index++
                        }
                        if (nextCue != null && remaining <= controller.warningLeadMillis) {
                            val currentTimeMillis = System.currentTimeMillis()
                            val lead = controller.warningLeadMillis
                            // Example with cues at 30.0 s and 90.0 s, a position of 25000 and a
                            // lead of 10000: remaining is 5000, which is within the lead. If the
                            // lead added to the current time passes nextWarningTime and the cue
                            // has ads, a countdown of 10000 and 5000 is emitted and the method
                            // returns.
                            if (currentTimeMillis + lead > controller.nextWarningTime && adCount > 0) {
                                val countdown = AdCountdown(lead, remaining)
                                statusSubject.onNext(AdBreakStatusEvent(1, countdown, null))
                                return
                            }
                        }
                    }
                } else {
                    d = null
                }
                // Example with a last cue at 90.0 s: a position of 25000 emits event 0, a position
                // of 95000 emits event 3, and a null or empty cue list always emits event 3.
                if (d != null && !(longValue.toDouble() > d * 1000.0)) {
                    statusSubject.onNext(AdBreakStatusEvent(0, null, null))
                } else {
                    statusSubject.onNext(AdBreakStatusEvent(3, null, null))
                }
            }
            5 -> {
                @Suppress("UNCHECKED_CAST")
                val subject = target as io.reactivex.subjects.BehaviorSubject<Long>
                subject.onNext(value as Long)
            }
            6 -> {
                val player = target as PlayerView
                val info = value as LiveFeedInfo
                // When a restart end time is present, only the parsed time is stored and the
                // session is not rebuilt.
                if (info.endRestartTime() != null) {
                    player.restartEndTime = TimeUtils.parseTime(info.endRestartTime())
                    info.endRestartTime()
                } else {
                    val request = player.session.request() as PlaybackRequest
                    // The request is updated only when the feed's call sign matches the current
                    // request.
                    if (request.callSign.equals(info.callSign())) {
                        val sessionBuilder = player.session.toBuilder()
                        val requestBuilder = request.toBuilder()
                        requestBuilder.liveFeedInfo = info
                        val updatedRequest = requestBuilder.build()
                        if (updatedRequest == null) {
                            throw NullPointerException("Null request")
                        }
                        sessionBuilder.request = updatedRequest
                        val session = sessionBuilder.build()
                        // The field is assigned before updateSession receives the same session
                        // object.
                        player.session = session
                        player.updateSession(session)
                    }
                }
            }
            7 -> RTILabPlayerKit.onPlayerError(target as RTILabPlayerKit, value as Throwable)
            else -> {
                val manager = target as AuthSession
                val ready = manager.pendingSignal
                // A null signal is skipped, and a signal that has already completed is not
                // completed again.
                if (ready != null && !ready.hasComplete()) {
                    ready.onComplete()
                }
            }
        }
    }
}
