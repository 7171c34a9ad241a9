package app.session

import android.text.TextUtils
import it.mediaset.lab.player.kit.g5_2
import it.mediaset.lab.sdk.model.RTILabPlaybackInfo
import java.io.Closeable
import java.io.IOException

internal class PlaybackAction(val mode: Int, val target: Any, val state: Any) :
    io.reactivex.functions.Action {

    @Throws(IOException::class)
    override fun run() {
        when (mode) {
            0 -> {
                val closeable: Closeable = target as SessionService
                val param = state as QueryEngine
                // The engine is closed before the engine's job is cancelled.
                closeable.close()
                param.engineLifecycle.cancel()
            }
            else -> {
                val playerView = target as g5_2
                val playbackSource = state as it.mediaset.lab.player.kit.s1_2
                val playbackInfo: RTILabPlaybackInfo? = playbackSource.h().h
                // The station id is template o0 with "{channelRight}" replaced, so
                // "a/{channelRight}" with "x" gives "a/x". It is null when the playback info, the
                // template or the channel right is missing or empty.
                val stationId: String? = playbackInfo?.let {
                    val channelRight = it.channelsRights()
                    val template = playerView.o0
                    if (!TextUtils.isEmpty(template) && !TextUtils.isEmpty(channelRight)) {
                        template.replace(
                            "{channelRight}",
                            channelRight
                        )
                    } else {
                        null
                    }
                }
                // A null station id is still emitted through AuthResponse.ofNullable.
                playerView.i1.onNext(it.mediaset.lab.sdk.AuthResponse.ofNullable(stationId))
            }
        }
    }
}

// The short names kind 1 reads: h() the state's current request and h its playback info; o0 the
// player view's station-id template and i1 the subject of its station ids.
private fun it.mediaset.lab.player.kit.PlayerState.h() = currentAd
private val it.mediaset.lab.player.kit.PlaybackRequest.h get() = playbackInfo
private val g5_2.o0 get() = stationIdTemplate
private val g5_2.i1 get() = stationIds
