/*
 * Builds one live PlayRequestWithFlags per call from the answer's data block, then chains the
 * player kit: wait for ready, create the LIVE view, bind it to PlayerSetup, start the request and
 * emit the view. A single shared instance is reached through getInstance.
 */
package jl

import android.app.Activity
import io.reactivex.Maybe
import io.reactivex.Single
import it.mediaset.lab.player.kit.MediaType
import it.mediaset.lab.player.kit.PlayRequestWithFlags
import it.mediaset.lab.player.kit.PlayerView
import it.mediaset.lab.player.kit.RTILabPlayerKit
import it.mediaset.lab.player.kit.internal.AuthRequest
import it.mediaset.lab.player.kit.internal.SessionData
import it.obvara.tg5.bean.section.live.LiveItemResponse
import player.PlayerSetup

/**
 * Makes the player of the live stream for a screen (StreamingActivtiy's stream): once the player kit
 * is ready, a live player view of the screen with the channel (call sign) and stream of the live
 * endpoint's answer started on it, at the live edge with seeking allowed; PlayerSetup follows the
 * view for the screen. A failed start ends the Maybe with its error.
 */
class MediaLoader private constructor() {

    fun load(item: LiveItemResponse, activity: Activity): Maybe<PlayerView> {
        val builder = PlayRequestWithFlags.PlayRequestWithFlagsBuilder()
        builder.feedId = item.data.callSign
        builder.streamUrl = item.data.content
        builder.liveEdge = true
        builder.allowSeek = true
        builder.adTargeting = SessionData(null, null, null, AuthRequest("", null, null))
        val request = PlayRequestWithFlags(builder)
        val kit = RTILabPlayerKit.getInstance()
        // bind runs in doOnSuccess, before startRequest, so PlayerSetup has the view when playback
        // starts; the view is emitted only once startRequest completes.
        return kit.ready()
            .andThen(kit.createPlayerView(activity, MediaType.LIVE))
            .doOnSuccess { view -> PlayerSetup.getInstance().bind(view) }
            .flatMap { view -> view.startRequest(request).andThen(Single.just(view)) }
            .toMaybe()
    }

    companion object {
        /**
         * Created once with the companion; the private constructor leaves getInstance as the only
         * way to get a loader.
         */
        private val instance = MediaLoader()

        @JvmStatic
        fun getInstance(): MediaLoader = instance
    }
}
