package drm.license

import android.os.Bundle
import android.text.TextUtils
import app.cast.CastPlayerController
import app.lifecycle.AppStateMonitor
import app.lifecycle.ComponentCallbackCanceller
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.functions.BiPredicate
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import it.mediaset.lab.ovp.kit.RTILabOVPKit
import it.mediaset.lab.player.kit.PlayerView
import it.mediaset.lab.sdk.AuthResponse
import it.mediaset.lab.sdk.MediaIdException
import it.mediaset.lab.sdk.internal.NetworkMetricsListener
import it.mediaset.lab.sdk.internal.auth.LoginInfo
import it.mediaset.lab.sdk.internal.auth.TokenData
import com.google.android.gms.tasks.Task
import java.io.IOException
import retrofit2.Response

/**
 * Shared callback for several interfaces; [id] selects the behaviour where one
 * interface method serves more than one use.
 */
class CallbackDispatcher(
    @JvmField val id: Int,
    @JvmField val payload: Any?
) : Function<Any, Any?>, CompletableOnSubscribe, Predicate<Any>, BiPredicate<Any, Any>,
    com.uber.rxdogtag.l_2.c_2<Any?> {
    override fun subscribe(emitter: CompletableEmitter) {
        val monitor = payload as AppStateMonitor
        monitor.application.registerComponentCallbacks(monitor.callbacks)
        val canceller = ComponentCallbackCanceller(monitor)
        emitter.setCancellable(canceller)
    }

    override fun accept(value: Any?) {
        val dogTag = payload as com.uber.rxdogtag.DogTagMaybeObserver
        val error = value as Throwable
        com.uber.rxdogtag.l_2.b(dogTag.b, dogTag.a, error, "onComplete")
    }

    /**
     * The id chooses the mapping; any id other than 0, 1 or 2 treats the payload as a
     * CastPlayerController.
     */
    override fun apply(it: Any): Any? = when (id) {
        0 -> {
            val codec = payload as WidevineLicenseCodec
            val response = it as okhttp3.Response
            // The response is closed on every path out of case 0: when reading the status throws,
            // when the status is not successful, when parsing throws, and after a successful
            // parse.
            val successful = try {
                response.isSuccessful
            } catch (e: Throwable) {
                response.close()
                throw e
            }
            val code = response.code
            val license = try {
                if (!successful) {
                    NetworkMetricsListener.findMetrics(response)
                    // Unsuccessful responses are reported to NetworkMetricsListener first, then
                    // raised with the HTTP code in the message and the "CTS-DRM-" prefix.
                    throw MediaIdException("HTTP$code", response.message, code, "CTS-DRM-")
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
            // Location 1 (casting) follows the cast controller's progress; any other location
            // follows the local engine's positions.
            if (selection == 1) view.castSession.remoteListener.progressSubject else view.playerHolder.controller.positionSubject
        }
        else -> {
            val parser = payload as CastPlayerController
            val result = it as AuthResponse<*>
            parser.awaitTrackIndex(result.orElse(null) as String?, "text")
        }
    }

    /**
     * Was Firebase's own registration-result continuation (its task interface is internal to that
     * library); it reads the token out of the result Bundle.
     */
    @Throws(IOException::class)
    fun b(task: Task<Any?>): Any? {
        // A null result Bundle is reported as SERVICE_NOT_AVAILABLE.
        val appId = task.getResult(IOException::class.java) as Bundle?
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

    /**
     * Two logins match only when userId, username (ignoring case), accountId and profileId all
     * agree. A field counts as equal when both values are non-empty and equal, or both are null.
     * One null with one set, or an empty value against null, never matches.
     */
    override fun test(currentUser: Any, cachedUser: Any): Boolean {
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

    @Suppress("UNCHECKED_CAST")
    override fun test(it: Any): Boolean = (payload as (Any?) -> Any?).invoke(it) as Boolean
}

// The identity fields the login comparer (test) reads, from what a login holds: the active persona
// is the signed-in profile (its id, short id and name) and personaId the id the login chose.
// A guess from the names: the login carries no separate account record.
private val LoginInfo.userId: String? get() = personaId
private val LoginInfo.username: String? get() = persona?.name()
private val LoginInfo.accountId: String? get() = persona?.id()
private val LoginInfo.profileId: String? get() = persona?.shortId()
private fun String?.isEmpty(): Boolean = this == null || this.length == 0
