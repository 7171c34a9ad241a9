package analytics

import android.content.Context
import android.os.Bundle
import android.util.Pair
import app.crash.CrashGuard
import app.player.controls.OverlayAction
import app.player.controls.OverlayPanel
import com.google.android.gms.internal.cast.r1_2
import com.google.firebase.FirebaseCommonRegistrar
import core.AliasStorage
import core.ApiRequest
import core.AppSettings
import core.RequestTask
import core.SdkCore
import crashlogs.CrashFileFilter
import crashlogs.CrashLog
import crashlogs.CrashLogCallback
import diagnostics.DebugLog
import features.Checks
import features.CrashCheck
import features.FeatureFlags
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
import java.io.File
import java.util.ArrayList
import media.BundleConvertible
import media.BundledItem
import org.json.JSONException
import org.json.JSONObject
import permissions.PermissionResult
import threadcheck.ThreadCheck
import uncaught.CrashHandler
import versions.VersionComponent

// One instance serves as one of several callbacks; [type] selects the behaviour.
class MultiplexedHandler(val type: Int) :
    Consumer<Any?>,
    BundleConvertible.Factory,
    FeatureFlags.Callback,
    VersionComponent.VersionExtractor,
    Predicate<Any?>,
    Function<Any?, Any?>,
    BiFunction<Any?, Any?, Any?> {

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
    override fun apply(value: Any?, argument: Any?): Any? {
        return when (type) {
            0 -> Pair.create(value as String, argument as String)

            else -> Pair.create(value as Long, argument as Long)
        }
    }

    /**
     * Returns an empty string when the platform reports no installer, for example for a sideloaded
     * app.
     */
    override fun installerPackage(context: Context) : String {
        val installer = context.packageManager.getInstallerPackageName(context.packageName)
        return if (installer != null) FirebaseCommonRegistrar.a(installer) else ""
    }

    override fun createFromBundle(value: Bundle): BundleConvertible {
        return BundledItem(BundledItem.Builder(value))
    }

    /**
     * All work happens only when enabling; a false argument does nothing.
     */
    override fun enableCrashShield(enabled: Boolean) : Unit {
        if (enabled) {
            // Under the lock, pending reports are sent and the uncaught handler is installed at
            // most once, wrapping the earlier default handler so it is kept in the chain.
            synchronized(CrashHandler.lock) {
                if (AppSettings.isCollectionEnabled()) {
                    CrashHandler.Reports.send()
                }
                if (CrashHandler.instance == null) {
                    val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
                    CrashHandler.instance = CrashHandler(defaultUncaughtExceptionHandler)
                    Thread.setDefaultUncaughtExceptionHandler(CrashHandler.instance)
                }
            }
            if (FeatureFlags.isEnabled(FeatureFlags.Feature.CrashShield)) {
                DebugLog.enabled = true

                if (AppSettings.isCollectionEnabled()) {

                    // Old crash files are only uploaded when collection is on and crash checks are
                    // not restricted.
                    if (!CrashCheck.isRestricted()) {
                        val dir = r1_2.f()
                        // A missing crash directory is treated as having no files.
                        val files = dir?.listFiles(CrashFileFilter()) ?: arrayOf<File>()
                        val graphRequests = ArrayList<ApiRequest>()
                        files.forEach { file ->
                            val crash = CrashLog(file)
                            // Only valid crash logs are sent; a log whose JSON cannot be built is
                            // skipped, and the rest still go.
                            if (crash.isValid()) {
                                var jsonObject = JSONObject()
                                try {
                                    jsonObject.put("crash_shield", crash.toString())
                                    graphRequests.add(
                                        ApiRequest.createRequest(
                                            null,
                                            String.format("%s/instruments", SdkCore.apiPath()),
                                            jsonObject,
                                            CrashLogCallback(crash)
                                        )
                                    )
                                } catch (e: JSONException) {
                                }
                            }
                        }
                        // No request batch is started when nothing is left to send.
                        if (!graphRequests.isEmpty()) {
                            val requestBatch = AliasStorage(graphRequests)
                            Checks.validate(requestBatch)
                            RequestTask(requestBatch).executeOnExecutor(
                                SdkCore.executor(),
                                *arrayOfNulls<Void>(0)
                            )
                        }
                    }
                }

                // The guard is switched on whenever the feature is on, even if the upload was
                // skipped.
                CrashGuard.enabled = true
            }

            if (FeatureFlags.isEnabled(FeatureFlags.Feature.ThreadCheck)) {
                val threadCheckState = ThreadCheck.state
            }
        }
    }

    override fun test(t: Any?): Boolean {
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
                val panelState = OverlayPanel.state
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
    override fun apply(t: Any?): Any? = when (type) {
        0 -> (t as AuthResponse).valueOrDefault("")
        1 -> (t as OvpResult).items()
        2 -> t as ProgramInfo
        else -> AuthResponse.fromToken(t as TokenState)
    }
}
