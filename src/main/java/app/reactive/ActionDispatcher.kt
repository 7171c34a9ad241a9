package app.reactive

import android.os.Looper
import androidx.compose.ui.platform.k0_2
import d3.w0_2
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import it.obvara.tg5.activity.StreamingActivtiy
import it.mediaset.lab.login.kit.RTILabLoginKit
import it.mediaset.lab.ovp.kit.RTILabOVPKit
import it.mediaset.lab.player.kit.AutoValue_LiveFeedInfo
import it.mediaset.lab.player.kit.CallSignSession
import it.mediaset.lab.player.kit.LegacyCompatProcessor
import it.mediaset.lab.player.kit.LiveFeedInfo
import it.mediaset.lab.player.kit.PlayerEvent
import it.mediaset.lab.player.kit.ResponseRelay
import it.mediaset.lab.player.kit.VodPlayer
import it.mediaset.lab.sdk.AuthResponse
import it.mediaset.lab.sdk.internal.LocalContinueWatchData
import app.media.bridge.x1_2
import com.google.common.util.concurrent.SettableFuture
import p5.d4_2
import p5.k3_2
import p5.l2_2
import p5.q3_2
import p5.r1_2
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
    g3.o_2.a_2<Any>,
    r1_2.c_2,
    l2_2.a_2,
    q3_2.e_2,
    d4_2.g_2,
    Predicate<Any>,
    lo.p_2.b_2 {

    /**
     * Each kind expects its own target and argument type; a mismatch throws ClassCastException.
     */
    override fun accept(o: Any) {
        when (kind) {
            0 -> {
                val activity = target as StreamingActivtiy
                val e = o as Throwable
                // The cause string is built and discarded; only handleStreamError has an effect.
                Objects.toString(e.cause)
                activity.handleStreamError()
            }
            // A failed config fetch fails the repository's subject, so every read waiting on it fails.
            1 -> (target as RemoteConfigRepository).subject.onError(o as Throwable)
            2 -> (o as Throwable).message
            3 -> (target as SettableFuture<Any?>).set(o)
            4 -> (target as ResponseRelay).subject.onNext(o as AuthResponse<*>)
            5 -> Unit
            6 -> (target as VodPlayer).onPlayerEvent(PlayerEvent.Type.END_VOD)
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
                val processor = target as LegacyCompatProcessor
                val info = o as LiveFeedInfo
                val builder = info.toBuilder()
                // processor.streamInfo must be a CallSignSession or the cast throws.
                val callSign = (processor.streamInfo as CallSignSession).callSign
                val autoValueBuilder = builder as AutoValue_LiveFeedInfo.LiveFeedInfoBuilder
                autoValueBuilder.callSign = callSign
                autoValueBuilder.build()
            }
        }
    }

    override fun b(controller: r1_2) {
        // Only acts when c() is true, checking through k0_2.k that the current looper is the
        // player's.
        if (controller.c()) {
            val player = controller.V0()
            k0_2.k(Looper.myLooper() == player.N0())
            controller.V0()
            // Throws NullPointerException if player.d is null.
            player.d!!
        }
    }

    override fun e(binder: p5.o_2, seq: Int) {
        // Kind 1 takes the session directly; others reach it through the outer instance of an
        // r1_2.e_2 target.
        when (kind) {
            1 -> {
                val session = target as r1_2
                binder.j6(session.c, seq, session.u)
            }
            else -> {
                val session = (target as r1_2.e_2).`this$0`
                binder.j6(session.c, seq, session.u)
            }
        }
    }

    override fun f(callback: k3_2.f_2) {
        (target as q3_2).j(callback)
    }

    /**
     * seq is not used; only the callback's j runs.
     */
    override fun g(callback: k3_2.e_2, seq: Int) {
        callback.j()
    }

    override fun invoke(o: Any) {
        (o as w0_2.c_2).b0((target as x1_2).i.d)
    }

    /**
     * The target must be a function from Any to Boolean; its result is returned unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    override fun test(o: Any): Boolean {
        return (target as (Any) -> Boolean)(o)
    }
}
