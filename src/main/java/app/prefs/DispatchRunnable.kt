/*
 * Runs one of four deferred actions, chosen by kind. Each branch casts target and payload to the
 * types it expects. The actions are a progress notification, a purchase-details query, a callable
 * whose result or exception settles a future, and writing a segmentation value into shared
 * preferences. Pairing a kind with the wrong target or payload types fails with ClassCastException
 * when run() executes. Any kind other than 1, 2 or 3 takes the preferences branch.
 */
package app.prefs

import android.content.SharedPreferences
import app.async.TaskFuture
import app.billing.PurchaseClient
import app.crash.CrashGuard
import app.sdk.ProgressStream
import app.sdk.Request
import it.mediaset.lab.login.kit.SegmentationStore
import it.mediaset.lab.login.kit.model.RTILabSegmentation
import java.util.ArrayList
import java.util.concurrent.Callable

class DispatchRunnable(
    val kind: Int, val target: Any?, val payload: Any?
) : Runnable {
    override fun run() {
        when(kind) {
            1 -> {
                target as Request.Callback
                payload as ProgressStream
                (target as Request.ProgressCallback).onProgress()
            }
            2 -> {
                target as PurchaseClient
                payload as Runnable // callback
                // Once CrashGuard reports PurchaseClient, the query is skipped. A Throwable from
                // the query is passed to CrashGuard under the same class that this check reads.
                if(CrashGuard.isReported(PurchaseClient::class.java)) return
                try {
                    // The query gets a copy of purchaseIds, so the list it receives does not
                    // change if purchaseIds changes afterward.
                    target.queryDetails(ArrayList(target.purchaseIds), payload)
                } catch (t: Throwable) {
                    CrashGuard.reportCrash(PurchaseClient::class.java, t)
                }
            }
            3 -> {
                target as Callable<*>
                payload as TaskFuture.Handle
                // Any Exception from call() fails the owner instead of completing it. Errors are
                // not caught and propagate out of run().
                try {
                    val result = target.call()
                    (payload as TaskFuture.Worker).owner.complete(result)
                } catch (e: Exception) {
                    (payload as TaskFuture.Worker).owner.fail(e)
                }
            }
            else -> {
                target as SegmentationStore
                payload as RTILabSegmentation?
                try {
                    // The store's lock is held across both the lazy preferences load and the
                    // write, so concurrent runs on the same store do not interleave. Exceptions
                    // from the load, the serializer or the editor are caught and ignored.
                    synchronized(target) {
                        if (target.preferences == null) {
                            synchronized(target) {
                                if (target.preferences == null) {
                                    // Mode 0 is Context.MODE_PRIVATE.
                                    target.preferences = target.context.getSharedPreferences(target.fileName, 0)
                                }
                            }
                        }
                        val editor: SharedPreferences.Editor = target.preferences.edit()
                        // A null payload removes the key instead of writing it. Either way,
                        // apply() commits asynchronously.
                        if (payload != null) {
                            editor.putString("segmentation", target.serializer.m(payload)).apply()
                        } else {
                            editor.remove("segmentation").apply()
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
    }
}
