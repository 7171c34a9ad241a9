/*
 * Runs one of four deferred tasks chosen by kind. Kind 0 passes a builder's id and description to
 * VAST data. Kind 2 publishes an app install event once per application id. Kind 3 calls
 * onSubscribe with the given disposable, and any other kind emits an informational ad-manager
 * event that carries the message.
 */
package app.tasks3

import android.content.Context
import app.appevents.EventParams
import app.attribution.AttributionIds
import app.logger.InstallLogger
import app.crash.CrashGuard
import app.social.ApiRequest
import app.social.SdkException
import app.social.SocialSdk
import it.mediaset.lab.player.kit.AdManagerEvent
import it.mediaset.lab.player.kit.FreeWheelAdManager
import org.json.JSONException
import org.json.JSONObject

class EventPublishRunnable(
    val kind: Int,
    val payload: Any?,
    val extra: Any?,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val builder = payload as VastData.VastDataBuilder
                val vastData = extra as VastData
                vastData.adIds(builder.id, builder.description)
            }
            2 -> {
                val context = payload as Context
                val applicationId = extra as String
                val sdk = SocialSdk
                // The whole branch is skipped while CrashGuard reports the SDK as crashed, and any
                // Throwable that is not an Exception is handed to reportCrash and not thrown to
                // the running thread.
                if (!CrashGuard.isReported(sdk)) {
                    try {
                        val attributionIdentifiers = AttributionIds.forContext(context)
                        val prefs = context.getSharedPreferences(
                            "com.facebook.sdk.attributionTracking",
                            Context.MODE_PRIVATE
                        )
                        // The last-ping time is stored per application id, so id 123 uses the key
                        // ping123, and it reads as 0 when it was never stored.
                        val pingKey = "ping$applicationId"
                        val lastPing = prefs.getLong(pingKey, 0)
                        val publishParams: JSONObject = try {
                            EventParams.build(
                                EventParams.EventType.MOBILE_INSTALL_EVENT,
                                attributionIdentifiers,
                                InstallLogger.anonymousId(context),
                                SocialSdk.limitEventTracking(context),
                                context
                            )
                        } catch (je: JSONException) {
                            throw SdkException(
                                "An error occurred while publishing install.",
                                je
                            )
                        }

                        // The path is relative to the application, so id 123 gives 123/activities.
                        val publishUrl =
                            String.format("%s/activities", applicationId)
                        val request = ApiRequest.newPostRequest(
                            null,
                            publishUrl,
                            publishParams,
                            null
                        )

                        // The request is built on every run but sent only when no ping is
                        // recorded. A success stores the current time so later runs send nothing,
                        // while an error response leaves the key at 0 so the next run tries again.
                        if (lastPing == 0L) {
                            val graphResponse = request.execute()
                            if (graphResponse.error == null) {
                                val editor = prefs.edit()
                                editor.putLong(pingKey, System.currentTimeMillis())
                                editor.apply()
                            }
                        }
                    } catch (e: Exception) {
                        // failures while publishing the install event are ignored
                    } catch (t: Throwable) {
                        CrashGuard.reportCrash(sdk, t)
                    }
                }
            }
            3 -> {
                val wrapper = payload as com.uber.rxdogtag.DogTagMaybeObserver
                val disposable = extra as io.reactivex.disposables.c_2
                wrapper.c.onSubscribe(disposable)
            }
            else -> {
                val manager = payload as FreeWheelAdManager
                // A null message is passed into the event unchanged.
                val message = extra as String?
                manager.infoSubject.onNext(AdManagerEvent(message, null, false, null))
            }
        }
    }
}
