package drm.license

import android.os.Bundle
import android.text.TextUtils
import app.lifecycle.AppStateMonitor
import app.lifecycle.ComponentCallbackCanceller
import content.ContentParser
import d3.w0_2
import it.mediaset.lab.ovp.kit.RTILabOVPKit
import it.mediaset.lab.player.kit.PlayerView
import it.mediaset.lab.sdk.AuthResponse
import it.mediaset.lab.sdk.SdkException
import it.mediaset.lab.sdk.internal.NetworkMetricsListener
import it.mediaset.lab.sdk.internal.auth.LoginInfo
import it.mediaset.lab.sdk.internal.auth.TokenData
import java.io.IOException
import app.media.bridge.x1_2
import lo.f0_2
import od.Task
import p5.d4_2
import p5.k3_2
import p5.l5_2
import p5.n5_2
import p5.q3_2
import retrofit2.Response

/**
 * Shared callback for several interfaces; [id] selects the behaviour where one
 * interface method serves more than one use.
 */
class CallbackDispatcher(
    @JvmField val id: Int,
    @JvmField val payload: Any?
) : io.reactivex.functions.o_2<Any?, Any?>,
    g3.o_2.a_2<Any?>, d4_2.g_2,
    l5_2.e_2, za.b_2.a_2<Any?>, od.a_2<Any?, Any?>, io.reactivex.e_2,
    io.reactivex.functions.q_2<Any?>, com.uber.rxdogtag.l_2.c_2<Any?>, io.reactivex.functions.d_2<Any?, Any?> {
    override fun a(emitter: io.reactivex.internal.operators.completable.b_2.a_2) {
        val monitor = payload as AppStateMonitor
        monitor.application.registerComponentCallbacks(monitor.callbacks)
        val canceller = ComponentCallbackCanceller(monitor)
        io.reactivex.internal.disposables.d_2.e(emitter, io.reactivex.internal.disposables.b_2(canceller))
    }

    override fun accept(value: Any?) {
        val dogTag = payload as com.uber.rxdogtag.c_2
        val error = value as Throwable
        com.uber.rxdogtag.l_2.b(dogTag.b, dogTag.a, error, "onComplete")
    }

    /**
     * The id chooses the mapping; any id other than 0, 1 or 2 treats the payload as a
     * ContentParser.
     */
    override fun apply(it: Any?): Any? = when (id) {
        0 -> {
            val codec = payload as WidevineLicenseCodec
            val response = it as f0_2
            // The response is closed on every path out of case 0: when reading the status throws,
            // when the status is not successful, when parsing throws, and after a successful
            // parse.
            val successful = try {
                response.i()
            } catch (e: Throwable) {
                response.close()
                throw e
            }
            val code = response.d
            val license = try {
                if (!successful) {
                    NetworkMetricsListener.onErrorResponse(response)
                    // Unsuccessful responses are reported to NetworkMetricsListener first, then
                    // raised with the HTTP code in the message and the "CTS-DRM-" prefix.
                    throw SdkException("HTTP$code", response.c, code, "CTS-DRM-")
                }
                codec.parseLicenseResponse(response)
            } catch (e: Throwable) {
                response.close()
                throw e
            }
            response.close()
            license
        }
        1 -> RTILabOVPKit.handleTokenResponse(payload as TokenData, it as Response<*>)
        2 -> {
            val view = payload as PlayerView
            val selection = it as Int
            // Selection 1 picks the primary settings value; any other value falls back to the
            // playback state fallback.
            if (selection == 1) view.controller.settings.primary else view.playback.state.fallback
        }
        else -> {
            val parser = payload as ContentParser
            val result = it as AuthResponse
            parser.parse(result.orElse(null) as String?, "text")
        }
    }

    override fun b(task: Task<Any?>): Any? {
        // A null result Bundle is reported as SERVICE_NOT_AVAILABLE.
        val appId = task.k(IOException::class.java) as Bundle?
            ?: throw IOException("SERVICE_NOT_AVAILABLE")
        // The token is read from "registration_id" first, then from "unregistered". When both are
        // missing, "RST" becomes INSTANCE_ID_RESET, any other error string is thrown as given, and
        // no error at all gives SERVICE_NOT_AVAILABLE.
        var token = appId.getString("registration_id")
        if (token == null) {
            token = appId.getString("unregistered")
            if (token == null) {
                val err = appId.getString("error")
                if ("RST" == err) {
                    throw IOException("INSTANCE_ID_RESET")
                }
                if (err != null) {
                    throw IOException(err)
                }

                appId.toString()
                Throwable()

                throw IOException("SERVICE_NOT_AVAILABLE")
            }
        }
        return token
    }

    override fun c(mediaPeriodHolder: q3_2, rendererPositionUs: k3_2.f_2, loadingPeriodIndex: Int): Any? {
        val tracks = payload as List<*>
        return mediaPeriodHolder.o(rendererPositionUs, tracks)
    }

    /**
     * Two logins match only when userId, username (ignoring case), accountId and profileId all
     * agree. A field counts as equal when both values are non-empty and equal, or both are null.
     * One null with one set, or an empty value against null, never matches.
     */
    override fun d(currentUser: Any?, cachedUser: Any?): Boolean {
        val current = currentUser as LoginInfo
        val cached = cachedUser as LoginInfo
        if ((if (cached.userId != null && current.userId != null) cached.userId.equals(current.userId)
                else cached.userId == null && current.userId == null)
            && (if (!TextUtils.isEmpty(cached.username) && !TextUtils.isEmpty(current.username))
                cached.username.equals(current.username, ignoreCase = true)
                else cached.username == null && current.username == null)
            && (if (cached.accountId != null && !cached.accountId.isEmpty()
                    && current.accountId != null && !current.accountId.isEmpty())
                cached.accountId.equals(current.accountId)
                else cached.accountId == null && current.accountId == null)
        ) {
            if (cached.profileId != null && current.profileId != null) {
                return cached.profileId.equals(current.profileId)
            }
            if (cached.profileId == null && current.profileId == null) {
                return true
            }
        }
        return false
    }

    override fun execute(): Any? {
        (payload as xa.j_2).i.h()
        return null
    }

    override fun f(selection: k3_2.f_2) {
        val player = (payload as d4_2).g.s
        // The player is only paused when it exists and K0(1) is true.
        if (player != null && player.K0(1)) {
            player.pause()
        }
    }

    override fun invoke(it: Any?) {
        when (id) {
            0 -> (it as w0_2.c_2).Q((payload as x1_2).n)
            else -> (it as w0_2.c_2).R((payload as n5_2).w)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun test(it: Any?): Boolean = (payload as (Any?) -> Any?).invoke(it) as Boolean
}
