/*
 * Adapts one wrapped target to several unrelated callback interfaces and casts it separately in
 * each callback. Only callbacks whose cast matches the wrapped object's type run without a
 * ClassCastException. Network errors go to a response handler, and webview init results are
 * reported and logged. A failed session store is logged and signalled with 100. The WorkDatabase
 * constructor lets the id tasks read the database back from target.
 */
package app.work

import adservices.ServiceRegistry
import adtracking.AdTracking
import androidx.work.impl.WorkDatabase
import callbacks.ResultCallback
import com.google.android.gms.internal.ads.h12
import com.google.android.gms.internal.cast.c0_2
import measurement.NetworkResponseHandler
import measurement.NetworkResponseListener
import signals.SignalGenerator
import signals.WebViewInitStatus

class CallbackAdapter(val target: Any?) : h12, ResultCallback, NetworkResponseListener {

    /**
     * Passes the network result on to the wrapped [NetworkResponseHandler].
     */
    override fun forwardError(
        message: String?,
        code: Int,
        error: Throwable?,
        body: ByteArray?,
        response: MutableMap<Any?, Any?>?
    ) {
        val tryLater = target as NetworkResponseHandler
        tryLater.handleResponse(message, code, error, body, response)
    }

    override fun onWebViewInitFailed(e: Throwable?) {
        ServiceRegistry.instance.exceptionReporter.report("SignalGeneratorImpl.initializeWebViewForSignalCollection", e)
        // Requires a non-null throwable, whose message is recorded under the sgf keys after the
        // error has been reported.
        SignalGenerator.recordFailure(target as SignalGenerator?, "sgf", "sgf_reason", e!!.message)
        val dispatcher = AdTracking.dispatcher
    }

    override fun onSuccess(o: Any?) {
        val initStatus = o as WebViewInitStatus?
        AdTracking.logInfo("Initialized webview successfully for SDKCore.")
    }

    /**
     * Logs the failed store of the session state and reports it to the wrapped target.
     */
    override fun onFailure(exception: Exception?) {
        val sessionTarget = target as c0_2
        c0_2.i.c("Fail to store SessionState")
        sessionTarget.b(100)
    }

    /**
     * Both NextJobSchedulerIdTask and TaskCallable kind 0 cast target back to WorkDatabase, so
     * they need this constructor or an equivalent target.
     */
    constructor(workDatabase: WorkDatabase) : this(target = workDatabase)
}
