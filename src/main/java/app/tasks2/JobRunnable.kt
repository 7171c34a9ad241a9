/*
 * Runs one of six deferred actions, chosen by kind. They are an audio codec error callback,
 * cancelling a future whose paired result holds a Cancelled marker, dispatching session command 9,
 * putting failed events back under a retry limit, a completion callback, and passing a Disposable
 * to a wrapped observer's onSubscribe. Every kind above 4 takes the observer branch.
 */
package app.tasks2

import app.futures.BaseFuture
import app.futures.ListenableResult
import app.futures.SettableResult
import app.retry.RetryPolicy
import app.session.LegacySessionStub
import app.session.Session
import app.session.SessionStub
import app.util.FeatureCheck
import com.uber.rxdogtag.DogTagCompletableObserver
import io.reactivex.disposables.Disposable
import java.util.concurrent.Future

class JobRunnable(
    val kind: Int, val target: Any?, val payload: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                target as AudioEventListener.Dispatcher
                payload as Exception
                target.listener.onAudioCodecError(payload)
            }
            1 -> {
                val future: Future<*> = payload as ListenableResult<*>
                // cancel(false) does not interrupt a task that is already running. Nothing happens
                // unless the value is BaseFuture.Cancelled.
                if((target as SettableResult<*>).value is BaseFuture.Cancelled) {
                    future.cancel(false)
                }
            }
            2 -> {
                target as LegacySessionStub
                payload as Session.ControllerInfo
                target.sessionStub.dispatch(payload, Int.MIN_VALUE, 9, SessionStub.wrap(android.support.v4.media.a_2()))
            }

            3 -> {
                target as Int?
                payload as List<*>
                // 再試行すべきコードなら、5 回までイベントを戻し、それを超えたら捨てる
                if (target !in RetryPolicy.skipCodes && target in RetryPolicy.retryCodes) {
                    if (RetryPolicy.retryCount >= 5) {
                        RetryPolicy.pendingEvents().clear()
                        RetryPolicy.retryCount = 0
                    } else {
                        // The events are inserted at index 0, so they come before any events
                        // already pending.
                        RetryPolicy.pendingEvents().addAll(0, payload as Collection<Nothing>)
                        RetryPolicy.retryCount++
                    }
                }
            }
            4 -> {
                target as FeatureCheck.Callback
                target.onCompleted()
            }
            else -> {
                target as DogTagCompletableObserver
                payload as Disposable
                target.c.onSubscribe(payload)
            }
        }
    }


}
