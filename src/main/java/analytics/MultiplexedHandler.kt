package analytics

import android.content.Context
import android.util.Pair
import app.crash.CrashGuard
import app.player.controls.OverlayAction
import com.facebook.internal.FeatureManager
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.crashreport.CrashHandler
import com.facebook.internal.instrument.threadcheck.ThreadCheckHandler
import com.google.firebase.platforminfo.LibraryVersionComponent
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import it.mediaset.lab.ovp.kit.OvpResult
import it.mediaset.lab.player.kit.LoadResult
import it.mediaset.lab.player.kit.PlayerView
import it.mediaset.lab.sdk.AuthResponse
import it.mediaset.lab.sdk.internal.auth.TokenState
import it.mediaset.lab.sdk.internal.feed.ProgramInfo
import result.PermissionResult

// One instance serves as one of several callbacks; [type] selects the behaviour.
class MultiplexedHandler(val type: Int) :
    Consumer<Any?>,
    FeatureManager.Callback,
    LibraryVersionComponent.VersionExtractor<Context>,
    Predicate<Any?>,
    Function<Any?, Any?>,
    BiFunction<Any?, Any?, Any?>,
    io.reactivex.functions.Action {

    /** As the completion action of a fire-and-forget subscription it does nothing. */
    override fun run() {
    }

    /**
     * The throwable is only cast and no further work is done, so a value that is not a Throwable
     * fails with a ClassCastException.
     */
    override fun accept(value: Any?) {
        when (type) {
            0, 1 -> {
                val throwable = value as Throwable
                val tag = PlayerView.TAG
            }

            else -> {
                val throwable = value as Throwable
            }
        }
    }

    /**
     * Type 0 pairs two Strings and every other type pairs two Longs, so arguments of the wrong
     * kind fail the cast.
     */
    override fun apply(value: Any, argument: Any): Any {
        return when (type) {
            0 -> Pair.create(value as String, argument as String)

            else -> Pair.create(value as Long, argument as Long)
        }
    }

    /**
     * Returns an empty string when the platform reports no installer, for example for a sideloaded
     * app.
     */
    override fun extract(context: Context) : String {
        val installer = context.packageManager.getInstallerPackageName(context.packageName)
        // Spaces and slashes become underscores, as in every Firebase user-agent value.
        return if (installer != null) installer.replace(' ', '_').replace('/', '_') else ""
    }

    /**
     * All work happens only when enabling; a false argument does nothing.
     */
    override fun onCompleted(enabled: Boolean) : Unit {
        if (enabled) {
            // Pending reports are sent and the uncaught handler is installed at most once,
            // wrapping the earlier default handler so it is kept in the chain.
            CrashHandler.enable()
            if (FeatureManager.isEnabled(FeatureManager.Feature.CrashShield)) {
                // Old crash files are uploaded when collection is on and crash checks are not
                // restricted.
                ExceptionAnalyzer.enable()

                // The guard is switched on whenever the feature is on, even if the upload was
                // skipped.
                CrashGuard.enabled = true
            }

            if (FeatureManager.isEnabled(FeatureManager.Feature.ThreadCheck)) {
                ThreadCheckHandler.enable()
            }
        }
    }

    override fun test(t: Any): Boolean {
        return when (type) {
            3 -> t as Boolean
            4 -> {
                val loadResult = t as LoadResult
                // Matches the four advert lifecycle event names, ignoring case.
                loadResult.url.equals("onAdvertBreakStart", true) ||
                        loadResult.url.equals("onAdvertStart", true) ||
                        loadResult.url.equals("onAdvertBreakEnd", true) ||
                        loadResult.url.equals("onAdvertEnd", true)
            }

            5 -> {
                val overlayAction = t as OverlayAction
                // Identity compare is enough since the actions are enum-like constants.
                overlayAction === OverlayAction.SHOW || overlayAction === OverlayAction.REMOVE
            }

            else -> {
                val result = t as PermissionResult
                // Passes only for status 4 with a code of 111; a null code is checked first so the
                // forced unwrap cannot throw.
                result.status() == 4 && result.code() != null && result.code()!!.toInt() == 111
            }
        }
    }

    /**
     * Maps the input by type; type 2 only casts, and any unknown type is read as a TokenState.
     */
    override fun apply(t: Any): Any? = when (type) {
        0 -> (t as AuthResponse<*>).orElse("")
        1 -> (t as OvpResult).items()
        2 -> t as ProgramInfo
        else -> AuthResponse.of(t as TokenState)
    }
}
