/*
 * Routes an Rx Consumer's values to one of seven handlers picked by kind, casting target and value
 * to the types that handler expects. Kinds 0 to 5 cover a plain callback, streaming-activity
 * playback, section reloads, analytics events, OVP responses and ad obstructions; any other kind
 * completes an auth refresh subject. A target or value of the wrong type fails with
 * ClassCastException at its cast.
 */
package app.sdk

import android.view.View
import it.obvara.tg5.activity.StreamingActivtiy
import it.obvara.tg5.application.App
import it.mediaset.lab.analytics.kit.RTILabAnalyticsKit
import it.mediaset.lab.ovp.kit.RTILabOVPKit
import it.mediaset.lab.player.kit.PlayerAdController
import it.mediaset.lab.sdk.SdkEvent
import it.mediaset.lab.sdk.internal.auth.AuthSession
import com.android.volley.Request
import tasks.TaskQueue
import requests.SectionRequest
import retrofit2.Response
import sections.SectionErrorListener
import sections.SectionResponseListener
import sections.SectionsHost
import tv.freewheel.ad.interfaces.IConstants
import tv.freewheel.extension.openmeasurement.FWOMSDKFriendlyObstructionConfiguration

internal class ConsumerDispatcher(
    private val kind: Int,
    private val target: Any
) : io.reactivex.functions.Consumer<Any?> {

    override fun accept(value: Any?) {
        when (kind) {
            // The target is any one-argument function, and the value passes to it unchanged.
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = target as (Any?) -> Unit
                callback(value)
            }

            1 -> {
                val activity = target as StreamingActivtiy
                val isPlaying = value as Boolean
                // Acts only when the previous stream was restricted or no stream has loaded yet.
                if (activity.previousRestricted || !activity.streamLoaded) {
                    var playing = false
                    // Enters when the value is false or checkVerified(false) holds; if the
                    // application's current player is already playing, nothing further happens.
                    if (!isPlaying || activity.checkVerified(false)) {
                        val context = activity.applicationContext
                        if (context is App) {
                            val player = context.player
                            if (player != null) {
                                playing = player.isPlaying()
                            }
                        }
                        // With no playing player, an obtained player that plays is paused and the
                        // pause action dispatched when the context is App; the player is released
                        // either way.
                        if (!playing) {
                            val context1 = activity.applicationContext
                            if (context1 is App) {
                                val p = context1.obtainPlayer()
                                if (p != null && p.isPlaying()) {
                                    p.pause()
                                }
                                activity.dispatchAction("tg5.live.action_pause")
                            }
                            activity.releasePlayer()
                        }
                    }
                }
            }

            2 -> {
                val sectionsHost = target as SectionsHost
                val section = value as String
                val l = SectionsHost.instanceIndex
                // Invalidates the section in the task queue before queuing a fresh high-priority
                // request for it under the tag "s".
                TaskQueue.invalidate(section)
                val request = SectionRequest(section, SectionResponseListener(sectionsHost), SectionErrorListener(sectionsHost))
                request.priority = Request.Priority.HIGH
                TaskQueue.add(request, "s")
            }

            3 -> {
                val kit = target as RTILabAnalyticsKit
                val json = value as SdkEvent
                // Hands the event, together with the kit instance, to the kit's static handler.
                RTILabAnalyticsKit.handleSdkEvent(kit, json)
            }

            4 -> {
                val ovp = target as RTILabOVPKit
                val resp = value as Response<*>
                RTILabOVPKit.handleResponse(ovp, resp)
            }

            5 -> {
                val controller = target as PlayerAdController
                val obstruction = value as View
                // Without an ad context the view is ignored; otherwise it is registered as a
                // friendly obstruction for the video-controls purpose.
                if (controller.adContext != null) {
                    val purpose = IConstants.FWFriendlyObstructionPurpose.VIDEO_CONTROLS
                    val config = FWOMSDKFriendlyObstructionConfiguration(obstruction, purpose, null)
                    controller.adContext.addFriendlyObstruction(config)
                }
            }

            else -> {
                val authSession = target as AuthSession
                val subject = authSession.refreshSubject
                // Completes the refresh subject once; a missing or already completed subject is
                // left untouched.
                if (subject != null && !subject.w()) {
                    subject.onComplete()
                }
            }
        }
    }
}

/** CompletableSubject.hasComplete() under the release build's short name (the else kind above). */
private fun io.reactivex.subjects.CompletableSubject.w(): Boolean = hasComplete()
