package app.callbacks

import accessibility.AccessibilityCommand
import android.os.RemoteException
import android.view.View
import app.media.MediaEventInfo
import app.media.MediaFilter
import app.media.MediaPredicate
import app.media.PlayerCommands
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import events.EventBus
import http.HttpResponse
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
import session.ConfigUpdater
import session.ControllerConnection
import session.DeferredAction
import session.ListenerDispatcher
import session.RemoteSession
import session.ServiceProxy
import session.StateDispatcher
import app.sdk.StartupTaskCallable
import state.StateCoordinator
import util.Consumer
import util.ListenerSet

/**
 * kind selects the branch in apply, invoke and test. dispatch, execute, perform and accept ignore
 * it and cast target to the type each expects.
 */
class TaggedCallback(kind: Int, target: Any?) : Consumer<Any?>, ServiceProxy.RemoteTask,
    ListenerSet.Event<Any?>, ListenerDispatcher.ListenerTask, AccessibilityCommand,
    BiPredicate<Any?, Any?>, Function<Any?, Any?> {
    val kind = kind
    val target = target

    @Throws(RemoteException::class)
    public override fun dispatch(listener: ControllerConnection.ControllerListener, index: Int) {
        listener.onMediaEvent(target as MediaEventInfo?)
    }

    @Throws(RemoteException::class)
    public override fun execute(binder: RemoteSession, index: Int) {
        // target must be a ServiceProxy; its callback is forwarded together with the index.
        binder.notifyCallback((target as ServiceProxy).callback, index)
    }

    public override fun perform(view: View, arguments: AccessibilityCommand.Arguments?): Boolean {
        return BottomSheetDragHandleView.b(target as BottomSheetDragHandleView, view, arguments)
    }

    public override fun apply(value: Any?): Any? {
        when (kind) {
            0 -> {
                val tracker = target as WelredorTracker
                val action = DeferredAction(3, tracker)
                return io.reactivex.internal.operators.completable.b_2(action)
            }
            1 -> return RTILabOVPKit.handleLocation(target as RTILabOVPKit, value as Location)
            2 -> return AdTargetingParser.parse(target as AdTargetingParser, value as HttpResponse)
            3 -> {
                val manager = target as ContentManager
                val cache: TimedLruCache<String, SmilElement>? = manager.smilCache
                val completable: Completable
                // Without a cache, kind 3 returns e_2.a and takes no lock.
                if (cache == null) {
                    completable = io.reactivex.internal.operators.completable.e_2.a
                } else {
                    // The cache's lock is held only while the callable and its wrapper are
                    // created, and is released before the Completable is returned.
                    completable = synchronized(cache) {
                        val callable = StartupTaskCallable(3, cache)
                        io.reactivex.internal.operators.completable.h_2(callable)
                    }
                }
                return completable
            }
            else -> {
                val coordinator = target as StateCoordinator
                val bus: EventBus = coordinator.eventBus
                val filtered = bus.events.filter(MediaPredicate(4))
                val filter = MediaFilter(8)
                // zip pairs the n-th event that passes each filter. firstOrError keeps only the
                // first pair and signals an error if the event stream completes before both
                // filters have matched.
                val single = Observable.zip(filtered, bus.events.filter(filter), ZipCombiner(1))
                    .firstOrError()
                val handler = OvpActionHandler(2, coordinator)
                return io.reactivex.internal.operators.single.n_2(single, handler)
            }
        }
    }

    public override fun invoke(value: Any?) {
        when (kind) {
            // Kind 2 passes the updater's current parameters. Every other kind needs a
            // PendingUpdate target and passes its contents and change reason.
            2 -> {
                val updater = target as ConfigUpdater
                (value as PlayerCommands.CommandListener).onParametersChanged(updater.parameters)
                return
            }
            else -> {
                val update = target as StateDispatcher.PendingUpdate
                val listener = value as PlayerCommands.CommandListener
                val config: ConfigUpdater = update.config
                listener.onContentsChanged(config.contents, config.changeReason)
                return
            }
        }
    }

    public override fun test(first: Any?, second: Any?): Boolean {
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

    public override fun accept(value: Any?) {
        val tracker = target as VideoAdTracker
        val event = value as VideoAdEvent
        // Reads the event position, then always fails.
        val position: Long = event.position
        throw NullPointerException()
    }
}
