/*
 * Runs one of ten deferred actions, chosen by kind. Kinds 0, 1, 3, 4, 5, 7 and 8 throw. The
 * working branches deliver a future's MediaItem to a browser-service result, store a user id from
 * JSON, and start or stop a Welredor tracker depending on consent. The tracker branch, taken for
 * any kind above 8, builds the client once and tears it down when consent is missing.
 */
package app.tasks2

import android.support.v4.media.MediaBrowserCompat
import androidx.media.MediaBrowserServiceCompat as BrowserService
import app.common.Logs
import com.google.common.util.concurrent.ListenableFuture as ListenableResult
import com.solraren.android.sdk.UserIdProvider
import com.welredor.android.Welredor
import com.welredor.android.aaid.AaidAliasProvider
import it.mediaset.lab.analytics.kit.WelredorTracker
import it.mediaset.lab.sdk.ActivationsUpdate as AudienceSegments
import it.mediaset.lab.sdk.ConsentState
import it.mediaset.lab.sdk.internal.ConsentUtils as BoolUtils
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import org.json.JSONObject

class MediaTaskRunnable(
    val kind: Int, val target: Any?, val payload: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // media3's audio event dispatcher telling its private listener onAudioEnabled.
                throw UnsupportedOperationException()
            }
            1 -> {
                // media3 session future telling its controller of a cancellation (library internals).
                throw UnsupportedOperationException()
            }
            2 -> {
                // future.get() blocks until the future finishes. Cancellation, execution failure
                // and interruption are each logged and answered with a null result, so the
                // browser-service result is still sent.
                val future: Future<*> = target as ListenableResult<*>
                payload as BrowserService.Result<MediaBrowserCompat.MediaItem?>
                val result: MediaBrowserCompat.MediaItem?
                try {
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
                // media3 legacy session stub dispatching a controller command (package-private).
                throw UnsupportedOperationException()
            }
            4 -> {
                // media3 legacy session stub handling a media button intent (package-private).
                throw UnsupportedOperationException()
            }
            5 -> {
                // Room's query-interceptor logging step, which the release build reduced to a throw.
                payload as String
                throw NullPointerException()
            }
            6 -> {
                payload as JSONObject
                (target as UserIdProvider).storeUserId(payload)
            }
            7 -> {
                // facebook-core's metadata view observer watching an EditText (private step).
                throw UnsupportedOperationException()
            }
            8 -> {
                // Firebase components' event bus handing an event to one subscriber (key) on its
                // executor (value): library internals; firebase-common runs its own copy.
                throw UnsupportedOperationException()
            }
            else -> {
                target as WelredorTracker
                // Consent needs four things: a non-null state, purpose entries 1, 3, 5, 7 and 9
                // all passing BoolUtils.isTrue, a vendor string of at least 361 characters, and a
                // '1' at index 360 of that string. Example: a 360-character vendor string fails
                // the length check, so the branch below shuts tracking down.
                payload as ConsentState?
                val consented = payload != null &&
                    BoolUtils.isTrue(payload.getPurposeConsents()[1]) &&
                    BoolUtils.isTrue(payload.getPurposeConsents()[3]) &&
                    BoolUtils.isTrue(payload.getPurposeConsents()[5]) &&
                    BoolUtils.isTrue(payload.getPurposeConsents()[7]) &&
                    BoolUtils.isTrue(payload.getPurposeConsents()[9]) &&
                    payload.getVendorsString() != null && payload.getVendorsString().length >= 361 && payload.getVendorsString()[360] == '1'
                if (consented) {
                    // The client is built only when none exists, so repeated consented runs
                    // neither rebuild it nor restart tracking. workspaceId and apiKey must parse
                    // as UUIDs. Otherwise UUID.fromString throws IllegalArgumentException, which
                    // is not caught here.
                    if (target.welredor == null) {
                        val welredor = Welredor.Builder().context(target.context).workspaceId(UUID.fromString(target.workspaceId))
                            .apiKey(UUID.fromString(target.apiKey)).aliasProvider(AaidAliasProvider(target.context)).build()
                        target.welredor = welredor
                        welredor.setDeveloperMode(target.developerMode)
                        target.setEnabled(true)
                        target.startTracking()
                    }
                } else {
                    // Without consent, the consent subscription is disposed and an empty segment
                    // map is published. Both happen even when no client exists.
                    target.consentDisposable.dispose()
                    val map = HashMap<String, List<String>>()
                    val segments = AudienceSegments(map)
                    target.segments.onNext(segments)
                    val welredor = target.welredor
                    // The client is closed and cleared only if it exists, so repeated revocations
                    // do nothing more than the segment reset.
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
