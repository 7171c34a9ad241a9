package app.callbacks

import android.view.View
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.media3.common.util.ListenerSet
import io.reactivex.Completable
import io.reactivex.functions.BiPredicate
import io.reactivex.functions.Function
import it.mediaset.lab.player.kit.AdTargetingParser
import it.mediaset.lab.player.kit.ContentManager
import it.mediaset.lab.sdk.TimedLruCache
import it.mediaset.lab.sdk.internal.smil.SmilElement
import app.sdk.StartupTaskCallable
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
            // No caller builds kind 0 or 1 (ContentManager builds 3): the WelredorTracker action
            // of kind 0 is in no file, and RTILabOVPKit runs its location step inline (dispatchLocation).
            0 -> throw UnsupportedOperationException("WelredorTracker action")
            1 -> throw UnsupportedOperationException("RTILabOVPKit.handleLocation")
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
            // No caller builds this kind; its state coordinator, event bus and event filters are in
            // no file.
            else -> throw UnsupportedOperationException("StateCoordinator")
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
            // Was RTILabOVPKit's retry predicate; the kit now runs checkDoRetry inline.
            else -> throw UnsupportedOperationException("RTILabOVPKit.shouldRetry")
        }
    }

    fun accept(value: Any?) {
        // Was an ads SDK's own video-ad event step over its internal tracker and event types.
        throw UnsupportedOperationException()
    }
}
