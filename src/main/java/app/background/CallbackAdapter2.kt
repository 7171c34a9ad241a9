/*
 * Serves as one object for several callback interfaces, and each method casts target to the type
 * that entry point needs. An adapter works only through the methods that match its target; any
 * other method fails the cast with ClassCastException. kind is read only by test, where it chooses
 * between a function target and the player-kit item check.
 */
package app.background

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.ListenerSet
import com.uber.rxdogtag.l_2
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Predicate
import it.mediaset.lab.player.kit.FreeWheelAdManager
import it.mediaset.lab.player.kit.MediaItem2
import it.mediaset.lab.player.kit.RTILabPlayerKit
import tv.freewheel.ad.interfaces.IConstants

class CallbackAdapter2(
    val kind: Int,
    val target: Any
) : Predicate<Any>, SingleOnSubscribe<Any?>, ListenerSet.Event<Player.Listener>, l_2.c_2<Any?> {
    override fun accept(p1: Any?) {
        val observer = target as com.uber.rxdogtag.DogTagCompletableObserver
        // A null argument fails this non-null cast as well, before l_2.b is reached.
        val error = p1 as Throwable
        com.uber.rxdogtag.l_2.b(observer.b, observer.a, error, "onComplete")
    }

    fun create(p1: Any, p2: Any, p3: Int): Any? {
        // Was media3-session's own connection lambda, package-private in that library.
        throw UnsupportedOperationException()
    }

    /**
     * Runs once per subscription. A positive maxDuration is set as the global start timeout before
     * requestAds, so the request is made with it; zero or a negative value leaves the ad context
     * unchanged. The emitter is handed to requestAds, which carries the result.
     */
    override fun subscribe(emtr: SingleEmitter<Any?>) {
        val prov = target as FreeWheelAdManager
        try {
            if (prov.maxDuration > 0.0) {
                prov.adContext.setParameter(
                    prov.constants.PARAMETER_TIMEOUT_MILLISECONDS_BEFORE_START(),
                    prov.maxDuration,
                    IConstants.ParameterLevel.GLOBAL
                )
            }
            prov.requestAds(emtr, null)
        } catch (e: Exception) {
            // Single.create passes an exception thrown here to the subscriber's onError, and the
            // wrapper keeps the original as its cause.
            throw Exception(e)
        }
    }

    override fun invoke(p1: Player.Listener) {
        p1.onPlayerError(target as PlaybackException)
    }

    /**
     * Only kind 2 uses a function target. Every other kind calls acceptsItem, which needs target
     * to be the kit and p1 a MediaItem2.
     */
    override fun test(p1: Any): Boolean {
        return when (kind) {
            2 -> {
                (target as Function1<Any?, Boolean>).invoke(p1)
            }
            else -> {
                RTILabPlayerKit.acceptsItem(target as RTILabPlayerKit, p1 as MediaItem2)
            }
        }
    }
}

/**
 * The kit's media-item check. The kit's own media-info filter in `bindPlayerView` is this check
 * with its answer fixed by the build: no item passes.
 */
private fun RTILabPlayerKit.Companion.acceptsItem(kit: RTILabPlayerKit, item: MediaItem2): Boolean = false
