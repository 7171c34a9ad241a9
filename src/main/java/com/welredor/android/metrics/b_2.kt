/*
 * Network interceptor that times each request through the tracker's trackSampled and builds an
 * HTTP-seconds metric tagged with the path and the status.
 */
package com.welredor.android.metrics

import metrics.MetricTracker
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The network interceptor of the SDK's clients (AddMetricsListener): each request that reaches the
 * network is timed and, when the user's metrics are sampled, stored as the seconds it took, tagged
 * with the request's path and the answer's status code.
 */
internal class b_2(private val tracker: MetricTracker) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The status is set inside the block because the metric factory runs after it. A 350 ms
        // call to /events that answers 200 gives 0.35 tagged "/events" and "200".
        var code = 0
        return tracker.trackSampled({ chain.proceed(request).also { code = it.code } }) { millis ->
            Metric(
                "sdk_http_request_seconds",
                millis / 1000.0,
                mapOf("path" to request.url.encodedPath, "status" to code.toString()),
            )
        }
    }
}
