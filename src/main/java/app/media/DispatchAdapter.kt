/*
 * Gathers several small RxJava predicates and mapping functions into one class, along with a
 * Facebook feature callback and a FreeWheel event listener. Each instance is used as one callback,
 * picked by its kind.
 */
package app.media

import com.facebook.appevents.cloudbridge.AppEventsCAPIManager
import com.facebook.internal.FeatureManager
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import it.obvara.tg5.config.model.kit.AnalyticsKitConfig
import it.mediaset.lab.sdk.internal.Location
import it.mediaset.lab.sdk.AuthResponse
import result.Failure
import tv.freewheel.ad.interfaces.IEvent
import tv.freewheel.ad.interfaces.IEventListener

/**
 * The constructor argument picks the branch used by test and apply; onCompleted and run ignore it.
 */
class DispatchAdapter(kind: Int) : FeatureManager.Callback, IEventListener, Predicate<Any>, Function<Any, Any?> {
    val kind = kind

    /**
     * Kind 5 passes a false Boolean, kind 6 passes a non-empty List, and every other kind passes
     * an AuthResponse whose isPresent is true. A value of another type throws ClassCastException.
     */
    public override fun test(value: Any): Boolean {
        when (kind) {
            5 -> {
                val flag = value as Boolean
                return !flag
            }
            6 -> return !(value as kotlin.collections.List<*>).isEmpty()
            else -> return (value as AuthResponse<*>).isPresent
        }
    }

    /**
     * Kinds 0 to 3 each have a branch here, and every other kind, 5 and 6 included, negates a
     * Boolean. Kinds 0 to 3 all fall to the AuthResponse branch of test.
     */
    public override fun apply(value: Any): Any? {
        when (kind) {
            0 -> {
                val error = value as Throwable
                return Failure<Any?>(error)
            }
            1 -> return (value as AnalyticsKitConfig).buildKitConfig()
            2 -> return (value as Location).country()
            3 -> return (value as kotlin.collections.Map.Entry<*, *>).value as String?
            else -> return !(value as Boolean)
        }
    }

    /**
     * When disabled, no request is made; when enabled, the Conversions API settings are fetched.
     */
    public override fun onCompleted(enabled: Boolean) {
        if (enabled) {
            AppEventsCAPIManager.enable()
        }
    }

    public override fun run(event: IEvent) {
        // The string is discarded, so the call's only effect is evaluating getData and toString on
        // the event.
        event.getData().toString()
    }
}
