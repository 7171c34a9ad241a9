/*
 * Dispatches one emitted value to one of several unrelated actions, chosen by the integer kind and
 * applied to target. Each branch casts both target and the value to the types it expects, so a
 * kind paired with the wrong target or value type only fails, with a ClassCastException, when
 * accept runs. Kinds 0 to 6 cover these actions: calling a lambda, switching analytics collection,
 * updating a menu from the session, forwarding a live item, setting the preferred audio language,
 * and updating player progress with the countdown and binge overlays. Any other kind reports the
 * value as an error on the auth manager's logout signal.
 */
package app.net

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import core.EventConsumer
import errors.ErrorConsumer
import io.reactivex.functions.Consumer
import it.obvara.tg5.bean.section.live.LiveItem
import it.obvara.tg5.module.rtisdkconfig.view.menu.MenuManager
import it.mediaset.lab.player.kit.ErrorLogConsumerHolder
import it.mediaset.lab.player.kit.PlayerController
import it.mediaset.lab.sdk.AuthResponse
import it.mediaset.lab.sdk.internal.TimeUtils
import it.mediaset.lab.sdk.internal.auth.AuthManager
import it.mediaset.lab.sdk.model.SessionState
import menu.MenuHolder
import player.PlayerHost
import playerskin.BingeCard
import playerskin.BingeCloseReason
import app.player.controls.BingeView
import app.player.controls.CountdownTickTimer
import skinevents.SkinEventConsumer
import vod.VodController
import kotlin.math.abs

class ActionConsumer(
    val kind: Int,
    val target: Any?,
) : Consumer<Any> {

    override fun accept(t: Any) {
        val kind = kind
        val target = target
        when (kind) {
            0 -> (target as (Any) -> Unit)(t)
            1 -> {
                val t = t as Boolean
                val context = target as Context
                // A true value enables analytics collection and false disables it.
                FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(t)
            }
            2 -> (target as VodController).caseIndex(t as String)

            3 -> {
                val sessionState = t as SessionState
                val menuManager = (target as MenuHolder).menuManager
                menuManager.setupMenuLoginLayout(sessionState.user())
                // When pendingLayout is set, this emission only clears the flag and does not show
                // the menu, so each time the flag is set exactly one menu show is skipped.
                if (!menuManager.pendingLayout) {
                    MenuManager.showMenu(menuManager, menuManager.currentMenu)
                } else {
                    menuManager.pendingLayout = false
                }
            }

            4 -> (target as io.reactivex.subjects.c_2<LiveItem>).onNext(t as LiveItem)
            5 -> {
                val authResponse = t as AuthResponse<*>
                val player = target as PlayerHost
                // A response with no value gives null, and calling setPreferredAudioLanguages with
                // no arguments leaves no preferred language; otherwise the single code becomes the
                // preference. The parameters are rebuilt with buildUpon and passed to
                // setParameters, so the change takes effect on the selector.
                val audioCodeTargeted = authResponse.orElse(null) as String?
                val selector = player.trackSelector
                selector.parameters.buildUpon().apply {
                    if (audioCodeTargeted == null) {
                        setPreferredAudioLanguages()
                    } else {
                        setPreferredAudioLanguages(audioCodeTargeted)
                    }
                }.build().let(selector::setParameters)
            }

            6 -> {
                val event = t as PlayerController.Params
                val controller = target as PlayerController
                // The range holds the position first and the duration second, as the final
                // setPosition and setDuration calls show.
                val tracker = event.range
                val currentInTimeline = tracker.second.toLong()
                // diff is the time left. For example, a duration of 600000 and a position of
                // 585000 give a diff of 15000.
                val diff = currentInTimeline - tracker.first as Long
                val trackInfo = event.trackInfo
                val autoPlay = event.autoPlay
                val cast = event.cast
                // A countdown with less than this many milliseconds remaining is skipped, and the
                // event falls through to the binge and progress handling.
                val minCountdown = 1000L
                // Mode 1 shows the countdown overlay instead of the regular skin
                if (!autoPlay && trackInfo.mode() == 1 && !controller.playing) {
                    val block = trackInfo.countdown()
                    if (block != null) {
                        val remaining = TimeUtils.toMillis(block.remaining())
                        // With 1500 ms remaining the countdown is shown; with 800 ms it is not.
                        if (remaining >= minCountdown) {
                            val total = TimeUtils.toMillis(block.total())
                            val current = controller.mControls
                            val next = controller.preAdControl
                            // When the pre-ad controls are already current, the method returns at
                            // once and neither the timer nor the progress is touched.
                            if (current !== next) {
                                // The old controls are detached and their overlay hidden before
                                // the swap, so that two control sets are never attached at once.
                                current?.apply {
                                    detach()
                                    controller.hideOverlay()
                                }
                                controller.mControls = next
                                next.setFullscreen(cast)
                                controller.mControls?.setLoading(false)
                                controller.showOverlay()
                                controller.playing = false
                                controller.mControls?.apply {
                                    prepare()
                                    active = true
                                    render()
                                }
                                val cdt = next.countdownTimer
                                // The timer is rebuilt only when none exists or the total has
                                // changed. With the same total of 30000 the existing timer is
                                // kept, and only the remaining time is refreshed.
                                if (cdt == null || total != next.countdownTotal) {
                                    next.countdownTotal = total
                                    next.progressView?.apply {
                                        setProgress(0)
                                        setMax(next.countdownTotal.toInt())
                                    }
                                    next.setupCountdown(next.countdownTotal)
                                    next.countdownTimer = CountdownTickTimer(next, remaining)
                                }
                                next.updateCountdown(remaining)
                                // start is called on every pass through this path, whether the
                                // timer was reused or newly built.
                                next.countdownTimer.start()
                                val existing = controller.subscription
                                // The controller subscribes to the control events only when it has
                                // no live subscription, so repeated countdown events do not stack
                                // subscribers.
                                if (existing == null || existing.isDisposed) {
                                    controller.subscription = next.events
                                        .subscribe(EventConsumer(5, controller), ErrorLogConsumerHolder(1))
                                }
                                // Returning here skips the position and duration update at the
                                // end.
                                return
                            }
                            return
                        }
                    }
                }
                // Mode 3 shows the binge card once the binge time is reached
                if (diff > 0 && controller.mControls !is BingeView && !controller.startedOnce) {
                    val info = controller.bingeInfo
                    if (info != null &&
                        currentInTimeline > abs(info.bingeTimeAt) &&
                        diff < abs(controller.bingeInfo.bingeTimeAt) &&
                        trackInfo.mode() == 3 &&
                        !autoPlay
                    ) {
                        val view = controller.view
                        // With at least 5000 ms left the card is shown; with less, any binge card
                        // is closed.
                        if (diff >= 5000L) {
                            // The card's duration is clamped to the time left. For example, a
                            // bingeDuration of 10000 with a diff of 7000 becomes 7000.
                            if (controller.bingeInfo.bingeDuration > diff) {
                                controller.bingeInfo.bingeDuration = diff
                            }
                            controller.startedOnce = true
                            val bingeInfo = controller.bingeInfo
                            // The check on the "binge" overlay keeps the card from being prepared
                            // twice.
                            if (!view.overlays.contains("binge")) {
                                view.prepareBinge()
                                val bingeController = view.bingeController
                                bingeController.parent = view
                                // Any previous timer is cancelled and any previous card removed
                                // before the new card is bound.
                                bingeController.timer?.cancel()
                                val card = bingeController.card
                                if (card != null) {
                                    bingeController.parent.removeView(card)
                                    bingeController.card = null
                                }
                                bingeController.info = bingeInfo
                                BingeCard(bingeController.context)
                                    .also { bingeController.card = it }
                                    .bind(bingeController.info, bingeController.listener)
                                view.bingeSubscription = bingeController.events
                                    .subscribe(SkinEventConsumer(2, view), ErrorConsumer(3))
                                // While the view is hidden the card is bound but not started.
                                if (!view.isHidden()) {
                                    bingeController.start()
                                }
                            }
                        } else {
                            view.closeBinge(BingeCloseReason.CLOSED_BY_USER)
                        }
                    }
                }
                // Every event that did not return in the countdown path ends here, setting the
                // position to the range's first value and the duration to its second.
                controller.mControls?.apply {
                    setPosition(tracker.first as Long)
                    setDuration(currentInTimeline)
                    setTimeVisible(true)
                }
            }
            else -> (target as AuthManager).logoutSignal.onError(t as Throwable)
        }
    }

}
