package app.tasks2

import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.view.View
import android.widget.EditText
import app.browser.BrowserService
import app.browser.UserRegistry
import app.common.Logs
import app.crash.CrashGuard
import app.db.QueryLogger
import app.decoder.DecoderStats
import app.events.Event
import app.events.EventListener
import app.futures.BaseFuture
import app.futures.ListenableResult
import app.player.PlayerRunnable
import app.session.LegacySessionStub
import app.session.Session
import app.session.SessionController
import app.session.SessionFuture
import app.session.SessionStub
import app.suggest.InputWatcher
import com.solraren.android.sdk.d4_2
import com.welredor.android.Welredor
import com.welredor.android.aaid.AaidAliasProvider
import it.mediaset.lab.analytics.kit.WelredorTracker
import it.mediaset.lab.sdk.AudienceSegments
import it.mediaset.lab.sdk.ConsentState
import it.mediaset.lab.sdk.internal.BoolUtils
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import org.json.JSONObject

/**
 * The kind value selects one of nine branches (0 to 8, and the default). Each branch casts target
 * and payload to the types it needs.
 */
class MediaTaskRunnable(
    val kind: Int, val target: Any?, val payload: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                target as AudioEventListener.Dispatcher
                payload as DecoderStats
                target.listener.onAudioEnabled(payload)
            }
            1 -> {
                target as SessionFuture
                payload as SessionController
                // The controller is told only about cancellation. Any other completion is ignored
                // here.
                if(target.value is BaseFuture.Cancelled) {
                    payload.onCancelled()
                }

            }
            2 -> {
                val future: Future<*> = target as ListenableResult<*>
                payload as BrowserService.Result
                val result: MediaBrowserCompat.MediaItem?
                try {
                    // get() blocks until the future completes. On cancellation, execution failure
                    // or interruption, the error is logged and a null result is still sent.
                    result = future.get() as MediaBrowserCompat.MediaItem?
                    payload.sendResult(result)
                } catch (cancellationException: CancellationException) {
                    Logs.warn("Library operation failed", cancellationException)
                    payload.sendResult(null)
                } catch (executionException: ExecutionException) {
                    Logs.warn("Library operation failed", executionException)
                    payload.sendResult(null)
                } catch (interruptedException: InterruptedException) {
                    Logs.warn("Library operation failed", interruptedException)
                    payload.sendResult(null)
                }
            }
            3 -> {
                target as LegacySessionStub
                payload as Session.ControllerInfo
                val sessionStub = target.sessionStub
                sessionStub.dispatch(payload, Int.MIN_VALUE, 1, SessionStub.wrap(PlayerRunnable(3, sessionStub, payload)))
            }
            4 -> {
                target as LegacySessionStub
                payload as Intent
                run {
                    // コントローラがなければ、ボタンの受け手のパッケージ名で代わりを作る
                    var fallbackMediaSession = target.currentController()
                    if (fallbackMediaSession == null) {
                        val mediaButtonReceiverComponentName = payload.component
                        val componentName = if (mediaButtonReceiverComponentName != null) {
                            mediaButtonReceiverComponentName.packageName
                        } else {
                            "androidx.media3.session.MediaSessionService"
                        }
                        fallbackMediaSession =
                            Session.ControllerInfo(
                                UserRegistry.RemoteUser(
                                    componentName,
                                    -1,
                                    -1
                                ),
                                1002001300,
                                3,
                                false,
                                null,
                                Bundle.EMPTY
                            )
                    }
                    // An unhandled button intent is only logged, never thrown.
                    if(!target.handleMediaButton(fallbackMediaSession, payload)) {
                        Logs.error("Ignored unrecognized media button intent.")
                    }
                }
            }
            5 -> {
                target as QueryLogger
                payload as String
                throw NullPointerException()
            }
            6 -> {
                payload as JSONObject
                d4_2.a(target as d4_2,payload)
            }
            7 -> {
                target as View
                payload as InputWatcher
                // After a recorded crash this branch does nothing. Views that are not an EditText
                // are ignored.
                if(CrashGuard.isReported(InputWatcher::class.java)) return
                try {
                    if(target is EditText)
                        payload.watch(target)
                } catch (t: Throwable) {
                    CrashGuard.reportCrash(InputWatcher::class.java, t)
                }
            }
            8 -> {
                target as Map.Entry<EventListener, *>
                payload as Event
                target.key.onEvent(payload)
            }
            else -> {
                target as WelredorTracker
                payload as ConsentState?
                val consented = payload != null &&
                    BoolUtils.isTrue(payload.getPurposeConsents()[1]) &&
                    BoolUtils.isTrue(payload.getPurposeConsents()[3]) &&
                    BoolUtils.isTrue(payload.getPurposeConsents()[5]) &&
                    BoolUtils.isTrue(payload.getPurposeConsents()[7]) &&
                    BoolUtils.isTrue(payload.getPurposeConsents()[9]) &&
                    payload.getVendorsString() != null && payload.getVendorsString().length >= 361 && payload.getVendorsString()[360] == '1'
                // Consent needs a non-null state, with purpose entries 1, 3, 5, 7 and 9 all true.
                // The vendor string must also have at least 361 chars with '1' at index 360. A
                // shorter or null string counts as no consent.
                if (consented) {
                    // The tracker is built only once. Repeated consent with a tracker already
                    // present does nothing.
                    if (target.welredor == null) {
                        // A malformed workspaceId or apiKey makes UUID.fromString throw, and
                        // nothing here catches it.
                        val welredor = Welredor.Builder().context(target.context).workspaceId(UUID.fromString(target.workspaceId))
                            .apiKey(UUID.fromString(target.apiKey)).aliasProvider(AaidAliasProvider(target.context)).build()
                        target.welredor = welredor
                        welredor.setDeveloperMode(target.developerMode)
                        target.setEnabled(true)
                        target.startTracking()
                    }
                } else {
                    // Without consent, the consent subscription is disposed and empty segments are
                    // published. If a tracker exists, it is closed, cleared and disabled.
                    target.consentDisposable.dispose()
                    val map = HashMap<String, List<String>>()
                    val segments = AudienceSegments(map)
                    target.segments.onNext(segments)
                    val welredor = target.welredor
                    if (welredor != null) {
                        welredor.close()
                        target.welredor = null
                        target.setEnabled(false)
                    }
                }
            }
        }
    }

}
