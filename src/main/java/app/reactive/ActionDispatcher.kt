package app.reactive

import androidx.media3.common.util.ListenerSet
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import it.obvara.tg5.activity.StreamingActivtiy
import it.mediaset.lab.login.kit.RTILabLoginKit
import it.mediaset.lab.ovp.kit.RTILabOVPKit
import it.mediaset.lab.player.kit.AutoValue_LiveFeedInfo
import it.mediaset.lab.player.kit.CallSignSession
import it.mediaset.lab.player.kit.LiveFeedInfo
import it.mediaset.lab.player.kit.MediaItem2
import it.mediaset.lab.player.kit.PlayerCommand
import it.mediaset.lab.player.kit.PlayerException
import it.mediaset.lab.player.kit.PlayerStateStream
import it.mediaset.lab.player.kit.PlayerView
import it.mediaset.lab.sdk.AuthResponse
import it.mediaset.lab.sdk.internal.LocalContinueWatchData
import com.google.common.util.concurrent.SettableFuture
import app.config.RemoteConfigRepository
import java.util.Objects

/**
 * Shared callback whose behaviour is selected by [kind] and applied to the bound [target].
 */
class ActionDispatcher(
    private val kind: Int,
    private val target: Any
) : Consumer<Any>,
    Function<Any, Any>,
    ListenerSet.Event<Any>,
    Predicate<Any> {

    /**
     * Each kind expects its own target and argument type; a mismatch throws ClassCastException.
     */
    override fun accept(o: Any) {
        when (kind) {
            0 -> {
                val activity = target as StreamingActivtiy
                val e = o as Throwable
                // The cause string is built and discarded; only resetPlayerView has an effect.
                Objects.toString(e.cause)
                activity.resetPlayerView()
            }
            // A failed config fetch fails the repository's subject, so every read waiting on it fails.
            1 -> (target as RemoteConfigRepository).subject.onError(o as Throwable)
            2 -> (o as Throwable).message
            3 -> (target as SettableFuture<Any?>).set(o)
            4 -> (target as PlayerStateStream).stateSubject.onNext(o as AuthResponse<PlayerException>)
            5 -> Unit
            6 -> (target as PlayerView).navigate(PlayerCommand.PlayerAction.END_VOD)
            7 -> Unit
            else -> (o as AuthResponse<*>).orElse(null)
        }
    }

    /**
     * Kinds 0 and 1 delegate to static helpers; every other kind copies the call sign from the
     * processor's CallSignSession into the feed info.
     */
    override fun apply(o: Any): Any {
        return when (kind) {
            0 -> RTILabLoginKit.refreshSessionTick(target as RTILabLoginKit, o as Long)
            1 -> RTILabOVPKit.syncContinueWatch(target as RTILabOVPKit, o as LocalContinueWatchData)
            else -> {
                val processor = target as MediaItem2
                val info = o as LiveFeedInfo
                val builder = info.toBuilder()
                // processor.streamInfo must be a CallSignSession or the cast throws.
                val callSign = (processor.streamInfo as CallSignSession).feedId
                val autoValueBuilder = builder as AutoValue_LiveFeedInfo.Builder
                autoValueBuilder.callSign = callSign
                autoValueBuilder.build()
            }
        }
    }

    // media3-session's package-private MediaController step (MediaControllerImplBase); no public equivalent.
    fun b(controller: Any): Unit = throw UnsupportedOperationException()

    // media3-session's package-private binder call (IMediaSession); no public equivalent.
    fun e(binder: Any, seq: Int): Unit = throw UnsupportedOperationException()

    // media3-session's package-private session callback; no public equivalent.
    fun f(callback: Any): Unit = throw UnsupportedOperationException()

    // media3-session's package-private controller callback; no public equivalent.
    fun g(callback: Any, seq: Int): Unit = throw UnsupportedOperationException()

    // Reads media3-session's package-private player info (MediaControllerImplBase); no public equivalent.
    override fun invoke(o: Any): Unit = throw UnsupportedOperationException()

    /**
     * The target must be a function from Any to Boolean; its result is returned unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    override fun test(o: Any): Boolean {
        return (target as (Any) -> Boolean)(o)
    }
}
