package app.callbacks

import android.view.View
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.media3.common.util.ListenerSet
import app.media.MediaPredicate
import events.EventBus
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.BiPredicate
import io.reactivex.functions.Function
import it.mediaset.lab.analytics.kit.WelredorTracker
import it.mediaset.lab.ovp.kit.OvpActionHandler
import it.mediaset.lab.ovp.kit.RTILabOVPKit
import it.mediaset.lab.player.kit.AdTargetingParser
import it.mediaset.lab.player.kit.ContentManager
import it.mediaset.lab.player.kit.ZipCombiner
import it.mediaset.lab.sdk.TimedLruCache
import it.mediaset.lab.sdk.internal.Location
import it.mediaset.lab.sdk.internal.smil.SmilElement
import session.DeferredAction
import app.sdk.StartupTaskCallable
import state.StateCoordinator
import okhttp3.Response

/**
 * kind selects the branch in apply, invoke and test. dispatch, execute, perform and accept ignore
 * it and cast target to the type each expects.
 */
class TaggedCallback(kind: Int, target: Any?) :
    ListenerSet.Event<Any?>, AccessibilityViewCommand,
    BiPredicate<Any?, Any?>, Function<Any?, Any?> {
    val kind = kind
    val target = target

    fun dispatch(listener: Any?, index: Int) {
        // Was media3-session's own controller-callback lambda over its package-private listener.
        throw UnsupportedOperationException()
    }

    fun execute(binder: Any?, index: Int) {
        // Was media3-session's own remote task over its package-private session binder.
        throw UnsupportedOperationException()
    }

    public override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        // Was material's own drag-handle accessibility action over its private expand/collapse step.
        throw UnsupportedOperationException()
    }

    public override fun apply(value: Any): Any? {
        when (kind) {
            0 -> {
                val tracker = target as WelredorTracker
                val action = DeferredAction(3, tracker)
                return Completable.create(action)
            }
            1 -> return RTILabOVPKit.handleLocation(target as RTILabOVPKit, value as Location)
            2 -> return AdTargetingParser.parse(target as AdTargetingParser, value as Response)
            3 -> {
                val manager = target as ContentManager
                val cache: TimedLruCache<String, SmilElement>? = manager.smilCache
                val completable: Completable
                // Without a cache, kind 3 returns a completed Completable and takes no lock.
                if (cache == null) {
                    completable = Completable.complete()
                } else {
                    // The cache's lock is held only while the callable and its wrapper are
                    // created, and is released before the Completable is returned.
                    completable = synchronized(cache) {
                        val callable = StartupTaskCallable(3, cache)
                        Completable.fromCallable(callable)
                    }
                }
                return completable
            }
            else -> {
                val coordinator = target as StateCoordinator
                val bus: EventBus = coordinator.eventBus
                val filtered = bus.events.filter(MediaPredicate(4))
                val filter = MediaPredicate(8)
                // zip pairs the n-th event that passes each filter. firstOrError keeps only the
                // first pair and signals an error if the event stream completes before both
                // filters have matched.
                val single = Observable.zip(filtered, bus.events.filter(filter), ZipCombiner(1))
                    .firstOrError()
                val handler = OvpActionHandler(2, coordinator)
                return single.flatMap(handler as Function<Any, io.reactivex.SingleSource<Any>>)
            }
        }
    }

    public override fun invoke(value: Any) {
        when (kind) {
            // Kind 2 passes the updater's current parameters. Every other kind needs a
            // PendingUpdate target and passes its contents and change reason.
            // Was media3's own listener events over its package-private updater and pending update.
            2 -> throw UnsupportedOperationException()
            else -> throw UnsupportedOperationException()
        }
    }

    public override fun test(first: Any, second: Any): Boolean {
        when (kind) {
            // Kind 6 needs a two-argument function target whose result is a Boolean; any other
            // result throws ClassCastException.
            6 -> {
                @Suppress("UNCHECKED_CAST")
                val predicate = target as (Any?, Any?) -> Any?
                return predicate.invoke(first, second) as Boolean
            }
            else -> return RTILabOVPKit.shouldRetry(target as RTILabOVPKit, first as Int?, second as Throwable?)
        }
    }

    fun accept(value: Any?) {
        // Was a library step over a video-ad tracker and event whose types are in no file, which
        // the release build had cut to reading the event's position and throwing
        // NullPointerException. Its interface was util.Consumer, the one the media3 session code
        // uses; nothing hands this class on as one.
        throw UnsupportedOperationException()
    }
}
