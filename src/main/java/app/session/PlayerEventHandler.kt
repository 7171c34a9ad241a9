package app.session

import android.view.ViewGroup
import android.view.ViewParent
import it.obvara.tg5.activity.StreamingActivtiy
import it.mediaset.lab.core.player.PlayerService
import it.mediaset.lab.player.kit.PlayerView
import player3.FullscreenHelper
import it.mediaset.lab.player.kit.AdManagerEvent
import it.mediaset.lab.player.kit.PlaybackSessionState
import it.mediaset.lab.player.kit.PlayerSyncState
import it.mediaset.lab.player.kit.SyncState
import it.mediaset.lab.player.kit.PlayerHolder
import it.mediaset.lab.player.kit.PlayerException as q2_2
import app.analytics2.AnalyticsAdData

/**
 * Dispatches on mode and casts target and item to the types that mode expects.
 */
class PlayerEventHandler(val mode: Int, val target: Any) : io.reactivex.functions.Consumer<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(x: Any) {
        when (mode) {
            0 -> {
                (target as (Any?) -> Any?).invoke(x)
            }
            1 -> {
                val param = target as StreamingActivtiy
                val view = x as PlayerView
                val rtiLabPlayerView: PlayerView? = param.player
                // The previous player view is stopped before it is replaced.
                if (rtiLabPlayerView != null) {
                    rtiLabPlayerView.stopPlayback()
                }
                val parent: ViewParent? = view.parent
                // An Android view can have only one parent, so the new view is detached first. A
                // failed removal is ignored.
                if (parent is ViewGroup) {
                    try {
                        parent.removeView(view)
                    } catch (e: Exception) {
                    }
                }
                param.player = view
                // The container is cleared so the new view is its only child.
                param.playerContainer.removeAllViews()
                param.playerContainer.addView(param.player)
                param.player.hideControl("collapse")
                param.player.hideControl("share")
                param.player.setPlayWhenReady(true)
                param.player.setViewMode(11)
                param.fullscreenHelper = FullscreenHelper(
                    param,
                    view,
                    param.disposables,
                    l3.u0_2(9, param)
                )
            }
            2 -> {
                val downloadState = target as io.reactivex.subjects.BehaviorSubject<qk.h_2>
                downloadState.onNext(x as qk.h_2)
            }
            3 -> {
                val service = target as PlayerService
                val flag = x as Boolean
                if (flag) {
                    throw NullPointerException()
                }
            }
            4 -> {
                val param = target as PlaybackSessionState
                // Re-emits the current state's SMIL and ads states with the "error" marker.
                val state: SyncState = param.stateSubject.value!!
                param.stateSubject.onNext(
                    PlayerSyncState(
                        state.smilState,
                        state.adsState,
                        "error"
                    )
                )
            }
            else -> {
                val playerView = target as PlayerView
                val event = x as AdManagerEvent
                // Maps the ad event type to a tracking event name and an optional category
                val tracking: Pair<String, String?>? = when (event.label) {
                    "prerollsEnded",
                    "requestedPause",
                    "requestedResume",
                    "postrollsEnded" -> null
                    "impressionEnd" -> Pair("adImpressionEnd", null)
                    "impressionMidpoint" -> Pair("adMidpoint", null)
                    "adError" -> Pair("adError", null)
                    "paused" -> Pair("adPause", null)
                    "slotCompleted" -> Pair("adSlotEnd", null)
                    "impressionFirstQuartile" -> Pair("adFirstQuartile", null)
                    "impressionStart" -> Pair("adImpressionStart", null)
                    "slotStarted" -> Pair("adSlotStart", null)
                    "resumed" -> Pair("adResume", "ad")
                    "bufferingEnded" -> Pair("adBufferEnd", null)
                    "adClicked" -> Pair("adClick", "userInteraction")
                    "bufferingStarted" -> Pair("adBufferStart", null)
                    "impressionThirdQuartile" -> Pair("adThirdQuartile", null)
                    else -> Pair("slotStarted", null)
                }
                if (tracking != null) {
                    val slot = event.b()
                    // When ad info is present, the category is dropped and a q2_2 built from the
                    // ad info is passed instead.
                    if (event.a() != null) {
                        val adInfo = event.a()
                        playerView.sendAnalyticsEvent(playerView.buildAnalyticsEvent(
                            tracking.first,
                            null,
                            slot,
                            null,
                            q2_2(8, adInfo, false, playerView.g1.a())
                        ), playerView.currentPositionSeconds())
                    } else {
                        playerView.sendAnalyticsEvent(playerView.buildAnalyticsEvent(
                            tracking.first,
                            null,
                            slot,
                            tracking.second,
                            null
                        ), playerView.currentPositionSeconds())
                    }
                }
                event.label
                when (event.label) {
                    "impressionStart",
                    "requestedPause" -> {
                        playerView.N0.onNext(true)
                        playerView.setAdPlaying(true)
                    }
                    "slotCompleted" -> if (event.b() != null && event.b().c.equals(
                            "midroll",
                            ignoreCase = true
                        )
                    ) {
                        playerView.N0.onNext(false)
                        playerView.setAdPlaying(false)
                    }
                    "postrollsEnded" -> {
                        playerView.N0.onNext(false)
                        playerView.setAdPlaying(false)
                    }
                    else -> {
                    }
                }
            }
        }
    }
}

// The short names this handler reads, joined to the current names: a/b of the ad event are its
// error and ad data (c is the event label), c of the ad data is the slot position ("midroll"),
// N0 of the view is the ad-break subject (true while a break plays), g1 its player holder, whose
// a() is the playback position reported with an ad error.
private fun AdManagerEvent.a() = failure
private fun AdManagerEvent.b() = request
private val AnalyticsAdData.c get() = slotPositionClass
private val PlayerView.N0 get() = readySubject
private val PlayerView.g1: PlayerHolder get() = playerHolder
private fun PlayerHolder.a(): Long = getCurrentPosition()
