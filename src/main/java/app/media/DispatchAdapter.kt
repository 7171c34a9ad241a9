package app.media

import android.os.Bundle
import cloudbridge.CloudBridgeSettings
import cloudbridge.CloudBridgeSettingsCallback
import com.google.android.gms.internal.cast.w1_2
import core.GraphRequest
import core.HttpMethod
import core.LoggingBehavior
import core.SdkCore
import features.FeatureManager
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import it.obvara.tg5.config.model.kit.AnalyticsKitConfig
import it.mediaset.lab.player.kit.PlayerView
import it.mediaset.lab.sdk.internal.Location
import it.mediaset.lab.sdk.AuthResponse
import org.json.JSONException
import result.Failure
import session.Player
import tv.freewheel.ad.interfaces.IEvent
import tv.freewheel.ad.interfaces.IEventListener
import util.Consumer

/**
 * The constructor argument picks the branch used by test and apply; accept, onCompleted, run and
 * restoreState ignore it.
 */
class DispatchAdapter(kind: Int) : Bundleable.Creator<Bundleable>, Consumer<Any?>,
    FeatureManager.Callback, IEventListener, Predicate<Any?>, Function<Any?, Any?> {
    val kind = kind

    public override fun accept(value: Any?) {
        (value as Player).refresh()
    }

    public override fun test(value: Any?): Boolean {
        when (kind) {
            5 -> {
                val flag = value as Boolean
                val tag = PlayerView.TAG
                // Kind 5 passes only when the flag is false.
                return !flag
            }
            // Kind 6 passes only a non-empty list; a null value fails the cast instead of counting
            // as empty.
            6 -> return !(value as kotlin.collections.List<*>).isEmpty()
            else -> return (value as AuthResponse).isPresent
        }
    }

    public override fun apply(value: Any?): Any? {
        when (kind) {
            0 -> {
                val error = value as Throwable
                // The error becomes a Failure value, so the stream keeps going instead of
                // terminating.
                return Failure<Any?>(error)
            }
            1 -> return (value as AnalyticsKitConfig).buildKitConfig()
            2 -> return (value as Location).country()
            // A null entry value passes through as null; a value that is not a String throws
            // ClassCastException.
            3 -> return (value as kotlin.collections.Map.Entry<*, *>).value as String?
            else -> return !(value as Boolean)
        }
    }

    /**
     * When disabled, no request is made.
     */
    public override fun onCompleted(enabled: Boolean) {
        if (enabled) {
            val tag: String? = CloudBridgeSettings.TAG
            val behavior: LoggingBehavior = LoggingBehavior.APP_EVENTS
            try {
                val callback = CloudBridgeSettingsCallback()
                val request = GraphRequest(
                    null, "/cloudbridge_settings" + SdkCore.getApplicationId(),
                    null, HttpMethod.GET, callback
                )
                if (tag == null) {
                    throw NullPointerException("null cannot be cast to non-null type kotlin.String")
                }
                SdkCore.isLoggingEnabled(behavior)
                // The request runs asynchronously; its response goes to
                // CloudBridgeSettingsCallback, not back to this method.
                request.executeAsync()
            } catch (error: JSONException) {
                if (tag == null) {
                    throw NullPointerException("null cannot be cast to non-null type kotlin.String")
                }
                w1_2.q(error)
                SdkCore.isLoggingEnabled(behavior)
            }
        }
    }

    public override fun run(event: IEvent) {
        event.getData().toString()
    }

    /**
     * Missing sub-bundles do not fail restoration: each falls back to its DEFAULT, and session
     * falls back to null.
     */
    public override fun restoreState(bundle: Bundle): Bundleable {
        val type: String = bundle.getString(ExtrasProvider.KEY_TYPE, "")
        val filterBundle: Bundle? = bundle.getBundle(ExtrasProvider.KEY_FILTER)
        val filter: ExtrasProvider.FilterMode = if ((filterBundle == null)) ExtrasProvider.FilterMode.DEFAULT else ExtrasProvider.FilterMode.CREATOR.restoreState(
            filterBundle
        ) as ExtrasProvider.FilterMode
        val sourceBundle: Bundle? = bundle.getBundle(ExtrasProvider.KEY_SOURCE)
        val source: PlayerEvent = if ((sourceBundle == null)) PlayerEvent.DEFAULT else PlayerEvent.CREATOR.restoreState(
            sourceBundle
        ) as PlayerEvent
        val optionsBundle: Bundle? = bundle.getBundle(ExtrasProvider.KEY_OPTIONS)
        val options: ExtrasProvider.Options = if ((optionsBundle == null)) ExtrasProvider.Options.DEFAULT else ExtrasProvider.BaseOptions.CREATOR.restoreState(
            optionsBundle
        ) as ExtrasProvider.Options
        val paramsBundle: Bundle? = bundle.getBundle(ExtrasProvider.KEY_PARAMS)
        val params: ExtrasProvider.Params = if ((paramsBundle == null)) ExtrasProvider.Params.DEFAULT else ExtrasProvider.Params.CREATOR.restoreState(
            paramsBundle
        ) as ExtrasProvider.Params
        val sessionBundle: Bundle? = bundle.getBundle(ExtrasProvider.KEY_SESSION)
        val session: ExtrasProvider.Session? = if ((sessionBundle == null)) null else ExtrasProvider.Session.CREATOR.restoreState(
            sessionBundle
        ) as ExtrasProvider.Session
        // The constructor order differs from the read order: type, options, session, filter,
        // source, params.
        return ExtrasProvider(type, options, session, filter, source, params)
    }
}
