package it.mediaset.lab.login.kit

import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import util.EventPair

import follow.FollowFragment
import follow.FollowToggleListener

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

import it.obvara.tg5.activity.StreamingActivtiy
import it.obvara.tg5.custom.CustomFontTextView
import it.mediaset.lab.login.kit.model.RTILabIdToken
import it.mediaset.lab.ovp.kit.RTILabOVPKit
import it.mediaset.lab.player.kit.PlayerController as AdOverlayController
import it.mediaset.lab.player.kit.ProxyConfig as AdvertTracker
import it.mediaset.lab.player.kit.PlayerException
import it.mediaset.lab.player.kit.PlayerView
import it.mediaset.lab.player.kit.StateHolder
import it.mediaset.lab.player.kit.internal.PlayerStateEvent as AdBreakStatus
import it.mediaset.lab.sdk.AuthResponse
import it.mediaset.lab.sdk.internal.Personas
import it.mediaset.lab.sdk.internal.feed.Station
import it.mediaset.lab.sdk.model.AuthError
import it.mediaset.lab.sdk.internal.auth.AuthSession
import it.mediaset.lab.sdk.model.RTILabUser
import it.mediaset.lab.sdk.model.SdkResult
import it.mediaset.lab.sdk.model.UserSignature
import it.mediaset.tg5.android.R

import java.util.Locale
import java.util.Objects

import app.reactive.PauseClickListener

import prefs.Preferences2

import retrofit2.Response

import app.config2.ScheduleEntry

/**
 * Shared RxJava callback: [selector] picks the action that runs against [target].
 */
class SwitchingHandler(
    val selector: Int,
    val target: Any,
) : Function<Any, Any>, Consumer<Any> {
    /**
     * Each selector expects its own target and value types, and a mismatch fails with
     * ClassCastException. A selector with no branch of its own runs the last branch, which treats
     * the target as the SDK's AuthSession.
     */
    override fun accept(value: Any) {
        when (selector) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val action = target as (Any?) -> Any?
                action(value)
            }
            1 -> {
                val activity = target as StreamingActivtiy
                val enabled = value as Boolean
                activity.playButton.setOnClickListener(PauseClickListener(activity, enabled))
            }
            2 -> {
                val fragment = target as FollowFragment
                val list = value as List<*>
                // The separator check uses the list index, not the count of rows added. If the
                // first topic is not followable, no added row shows the top separator.
                for (i in list.indices) {
                    val topic = list[i] as ScheduleEntry
                    if (topic.followable) {
                        // Uppercasing follows the device locale. In a Turkish locale, for example,
                        // "i" becomes "İ".
                        val title = topic.title.uppercase(Locale.getDefault())
                        val view = LayoutInflater.from(fragment.hostContext)
                            .inflate(R.layout.follow_element, null)
                        val titleView: TextView = view.findViewById<View>(R.id.followTitle) as CustomFontTextView
                        val switchButton = view.findViewById<View>(R.id.switchButton) as SwitchCompat
                        val topicId = topic.id
                        switchButton.tag = topicId
                        // The saved state is applied before the listener is attached, so restoring
                        // it does not trigger FollowSwitchListener.
                        switchButton.isChecked = Preferences2.getInstance(fragment.context).readFlag(topicId)
                        switchButton.setOnCheckedChangeListener(FollowToggleListener(fragment, topic))
                        val rowTop: View = view.findViewById<View>(R.id.rowTop) as RelativeLayout
                        // Only the first row shows the top separator
                        if (i == 0) {
                            rowTop.visibility = View.VISIBLE
                        } else {
                            rowTop.visibility = View.GONE
                        }
                        titleView.text = title
                        fragment.followContainer.addView(view)
                    }
                }
            }
            3 -> RTILabOVPKit.onPersonasReceived(
                target as RTILabOVPKit,
                value as Personas,
            )
            // The emitted value is ignored. Any emission clears the current state.
            4 -> (target as StateHolder).current = null
            5 -> {
                val controller = target as AdOverlayController
                val status = value as AdBreakStatus
                val info = status.adInfo()
                // A status without ad info throws NullPointerException here, before the overlay is
                // updated.
                Objects.requireNonNull(info)
                val position = info.position()
                val total = info.total()
                val duration = info.duration()
                controller.adView.updateAdInfo(position, total, duration)
            }
            6 -> {
                val tracker = target as AdvertTracker
                val pair = value as EventPair<*, *>
                // The error is stored before the event is raised and the advert is finished, so it
                // is already in place during both.
                tracker.advertError = pair.first as Throwable?
                tracker.notifyEvent("onAdvertError")
                tracker.finishAdvert()
            }
            else -> {
                val manager = target as AuthSession
                val pair = value as EventPair<*, *>
                // The value is nested as ((session, error), optional segmentation info).
                val sessionPair = pair.first as EventPair<*, *>
                val session = sessionPair.first as SdkResult?
                val error = sessionPair.second as AuthError?
                if (session != null) {
                    // Any session that is not anonymous counts as logged in.
                    val status = if (session.status() == SdkResult.AuthStatus.ANONYMOUS) {
                        SdkResult.AuthStatus.ANONYMOUS
                    } else {
                        SdkResult.AuthStatus.LOGGED_IN
                    }
                    val newState: SdkResult
                    // When there is an error, the signature and segmentation info are dropped and
                    // only the user is kept.
                    if (error != null) {
                        val user: RTILabUser? = session.user()
                        newState = SdkResult.builder().status(status).user(user).build()
                    } else {
                        val user: RTILabUser? = session.user()
                        val signature: UserSignature? = session.signature()
                        // The session result has no field for the segmentation info of
                        // pair.second, so it is not published here.
                        newState = SdkResult.builder().status(status).user(user).signature(signature).build()
                    }
                    // An authenticated result (an SSO or a logout) always counts as changed.
                    val forced = session.isAuthenticated()
                    val subject = manager.stateSubject
                    // The user is compared only when the current user is non-null, so a change
                    // from a null user alone does not publish. The published result holds no
                    // error, so a session with an error always publishes.
                    val current: SdkResult? = subject.value
                    // Publish only when the state actually changed, unless forced
                    if (current == null || current.status() != newState.status() ||
                        current.user() != null && current.user() != newState.user() ||
                        error != null || forced
                    ) {
                        subject.onNext(newState)
                    }
                    // The signature is published for every session, even when the state is not
                    // republished. A null signature becomes an empty optional.
                    val signatureValue = AuthResponse.ofNullable(newState.signature())
                    manager.userSignatureSubject.onNext(signatureValue)
                }
                // This runs whether or not a session arrived.
                val ready = manager.refreshSubject
                if (ready != null && !ready.hasComplete()) {
                    manager.refreshSubject.onComplete()
                }
            }
        }
    }

    /**
     * Selectors other than 0 and 1 treat the value as a player error.
     */
    override fun apply(value: Any): Any = when (selector) {
        0 -> RTILabLoginKit.onIdTokenReceived(target as RTILabLoginKit, value as RTILabIdToken)
        1 -> RTILabOVPKit.mapResponse(target as RTILabOVPKit, value as Response<*>)
        else -> {
            val player = target as PlayerView
            val error = value as Throwable
            val stations: List<Station>? = player.stations
            // If stations are already loaded, they are emitted in place of the error. Otherwise
            // the error is wrapped and stamped with the player's current position, read on the
            // main thread (the player's thread; the feed fails on the HTTP client's).
            if (stations != null && !stations.isEmpty()) {
                io.reactivex.Single.just(player.stations)
            } else {
                io.reactivex.Single.defer { io.reactivex.Single.error<Any>(PlayerException(5, error, true, player.playerHolder.getCurrentPosition())) }.subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            }
        }
    }
}
