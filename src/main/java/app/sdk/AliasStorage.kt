/*
 * Interface that joins callback hosting and Closeable; trackApiCall is its one default method.
 */
package app.sdk

import app.lifecycle.ResourceHolder
import metrics.ApiCallType
import metrics.MetricTracker
import java.io.Closeable

/**
 * The page tracker's view of the SDK: the tracker of its API calls, the callbacks waiting for the
 * components and the resource holder that each page view signals. Closing it closes the open page.
 */
internal interface AliasStorage : CallbackHost, Closeable {
    fun getStore(): MetricTracker

    /**
     * Calls getStore() on every use and passes the call type and block to that tracker, returning
     * its result unchanged.
     */
    fun <T> trackApiCall(apiCallType: ApiCallType, block: () -> T): T =
        getStore().trackApiCall(apiCallType, block)

    fun getSettings(): ResourceHolder

    fun reset()
}
