/*
 * Runs one of three deferred actions, chosen by kind. Kind 0 forwards an audio track config to a
 * listener. Kind 1 hands an entry's two values to a render queue. Any other kind sends a string to
 * a TreeIndexer.
 */
package app.tasks2

import app.crash.CrashGuard
import app.encoding.TextEncodings
import app.indexing.TreeIndexer
import app.render.RenderQueue
import app.sdk.Credential
import app.sdk.SdkConfig
import app.util.HashUtils

class EventTaskRunnable(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) :
    Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                target as AudioEventListener.Dispatcher
                payload as AudioSink.TrackConfig
                target.listener.onAudioTrackInitialized(payload)
            }
            1 -> {
                target as RenderQueue.Entry
                payload as RenderQueue
                payload.process(target.first, target.second)
            }
            else -> {
                target as String
                payload as TreeIndexer
                // Once CrashGuard reports TreeIndexer, this step is skipped. Any Throwable below
                // is reported under that same class.
                if (CrashGuard.isReported(TreeIndexer::class.java)) return
                try {
                    // The string is encoded with the default charset and hashed with MD5. The
                    // request is sent when hashing yields null or when the digest differs from
                    // previousDigest, and the digest travels with the request.
                    val bytes = target.toByteArray(TextEncodings.defaultCharset)
                    val digest = HashUtils.hash("MD5", bytes)
                    val credential = Credential.current()
                    // 内容が前回と同じときは送らない
                    if (digest == null || digest != payload.previousDigest) {
                        payload.send(TreeIndexer.buildRequest(target, credential, SdkConfig.applicationId()), digest)
                    }
                } catch (t: Throwable) {
                    CrashGuard.reportCrash(TreeIndexer::class.java, t)
                }
            }
        }
    }
}
