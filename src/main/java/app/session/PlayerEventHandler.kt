/*
 * Handles values from RxJava streams on the player side: the constructor's mode picks what accept
 * does with each value, and target is cast to the type that branch needs. The branches call a
 * function, install a new player view on the streaming screen, push a download state, republish a
 * load session's state as an error and turn ad manager events into analytics events and ad-playing
 * flags. The private extensions at the end map the short member names used above to the members
 * they read. A mode paired with the wrong target or value type throws ClassCastException.
 */
package app.session

import android.view.ViewGroup
import android.view.ViewParent
import it.obvara.tg5.activity.StreamingActivtiy
import it.mediaset.lab.core.player.PlayerService
import app.analytics2.AnalyticsAdData
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import it.mediaset.lab.player.kit.AdManagerEvent
import it.mediaset.lab.player.kit.PlaybackSessionState
import it.mediaset.lab.player.kit.PlayerHolder
import it.mediaset.lab.player.kit.PlayerSyncState
import it.mediaset.lab.player.kit.PlayerView
import it.mediaset.lab.player.kit.SyncState
import it.mediaset.lab.player.kit.PlayerView as g5_2
import it.mediaset.lab.player.kit.PlayerException as q2_2
import it.mediaset.lab.player.kit.SyncState as w2_2
import it.mediaset.lab.player.kit.PlaybackSessionState as z2_2
import player3.FullscreenHelper

class PlayerEventHandler(val mode: Int, val target: Any) : io.reactivex.functions.Consumer<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(x: Any) {
        when (mode) {
            0 -> {
                (target as (Any?) -> Any?).invoke(x)
            }
            1 -> {
                // The screen's current player, if any, is stopped before the new view replaces it.
                val param = target as StreamingActivtiy
                val view = x as g5_2
                val rtiLabPlayerView = param.n
                if (rtiLabPlayerView != null) {
                    rtiLabPlayerView.L()
                }
                // The new view is detached from any current parent first, because Android refuses
                // to add a view that already has a parent. Any exception from removeView is
                // ignored.
                val parent: ViewParent? = view.parent
                if (parent is ViewGroup) {
                    try {
                        parent.removeView(view)
                    } catch (e: Exception) {
                    }
                }
                // The reference is replaced before the container is emptied, so the container ends
                // up holding only the new view.
                param.n = view
                param.t.removeAllViews()
                param.t.addView(param.n)
                // The new view hides its "collapse" and "share" controls, starts as soon as it is
                // ready and uses view mode 11.
                param.n.I("collapse")
                param.n.I("share")
                param.n.setPlayWhenReady(true)
                param.n.setViewMode(11)
                // The fullscreen helper is rebuilt for the new view, using the screen's
                // disposables and an l3.u0_2 callback built on the screen.
                param.o = tl.b_2(
                    param,
                    view,
                    param.l,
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
                // The PlayerException itself is not read. The current smil and ads states are kept
                // and republished with "error" as the third value.
                val param = target as z2_2
                x as q2_2
                val state: w2_2 = param.c.d()
                param.c.onNext(
                    PlayerSyncState(
                        state.c(),
                        state.a(),
                        "error"
                    )
                )
            }
            else -> {
                val playerView = target as g5_2
                val event = x as AdManagerEvent
                // Maps the ad event type to a tracking event name and an optional category
                val tracking: Pair<String, String?>? = when (event.c()) {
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
                    // With a failure present, the event carries a PlayerException built from 8,
                    // the failure, false and the holder's current position, and the category is
                    // not passed. Without one, the category is passed and the error slot is null.
                    // The request argument is null in both cases.
                    val slot = event.b()
                    if (event.a() != null) {
                        val adInfo = event.a()
                        playerView.O(playerView.h(
                            tracking.first,
                            null,
                            slot,
                            null,
                            q2_2(8, adInfo, false, playerView.g1.a())
                        ), playerView.j())
                    } else {
                        playerView.O(playerView.h(
                            tracking.first,
                            null,
                            slot,
                            tracking.second,
                            null
                        ), playerView.j())
                    }
                }
                event.c()
                // Each ad-state change pushes the flag to readySubject and then to setAdPlaying.
                // impressionStart and requestedPause set it true, and postrollsEnded sets it
                // false. Other labels leave it unchanged.
                when (event.c()) {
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
                        // slotCompleted clears the flag only when the slot position class is
                        // "midroll", compared ignoring case; any other slot, or a missing one,
                        // leaves it set.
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

// The short names this handler reads, joined to the current names of the classes they belong to.
// Streaming screen: n the player view, t its container, o the fullscreen helper, l the screen's
// subscriptions.
private var StreamingActivtiy.n
    get() = player
    set(value) {
        // Writes go through to the screen's player field, and the accept branch for mode 1 relies
        // on this when it replaces the view.
        player = value
    }
private val StreamingActivtiy.t get() = playerContainer
private var StreamingActivtiy.o
    get() = fullscreenHelper
    set(value) {
        fullscreenHelper = value
    }
private val StreamingActivtiy.l: CompositeDisposable get() = disposables

// Player view: L stops playback, I hides a control, h builds an analytics event and O sends it
// with j, the current position; N0 is the ad-break subject (true while a break plays) and g1 the
// player holder, whose a() is the position reported with an ad error.
private fun PlayerView.L() = stopPlayback()
private fun PlayerView.I(control: String) = hideControl(control)
/**
 * The arguments go to buildAnalyticsEvent in this order: name, request, ad data, reason, error.
 */
private fun PlayerView.h(
    name: String,
    request: it.mediaset.lab.player.kit.PlaybackRequest?,
    adData: app.analytics2.AnalyticsAdDataImpl?,
    reason: String?,
    error: Throwable?
) = buildAnalyticsEvent(name, request, adData, reason, error)
private fun PlayerView.O(
    event: app.playback.PlaybackEvent.PlaybackEventBuilder,
    position: app.playback.ChannelInfo2.ChannelInfoBuilder
) = sendAnalyticsEvent(event, position)
private fun PlayerView.j() = currentPositionSeconds()
private val PlayerView.N0 get() = readySubject
private val PlayerView.g1: PlayerHolder get() = playerHolder
/**
 * Gives the position as a Long, the type the PlayerException in the ad branch is built with.
 */
private fun PlayerHolder.a(): Long = getCurrentPosition()

// Load session: c its state subject, whose d() is the current state; a state's c() and a() are
// its SMIL and ads states.
private val PlaybackSessionState.c: BehaviorSubject<SyncState> get() = stateSubject
/**
 * value!! throws NullPointerException when the subject holds no value yet, so error mode 4 needs a
 * state published before it runs.
 */
private fun <T : Any> BehaviorSubject<T>.d(): T = value!!
private fun SyncState.c() = smilState
private fun SyncState.a() = adsState

// Ad event: a its error, b its ad data, c its label; c of the ad data is the slot position
// ("midroll").
private fun AdManagerEvent.a() = failure
private fun AdManagerEvent.b() = request
private fun AdManagerEvent.c() = label
private val AnalyticsAdData.c get() = slotPositionClass
