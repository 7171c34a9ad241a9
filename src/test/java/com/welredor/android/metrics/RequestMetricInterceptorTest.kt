/*
 * Runs a real OkHttp call through the interceptor under test, followed by a final interceptor that
 * answers by itself, and collects the metrics produced. RecordingTracker keeps every metric in a
 * list and reports every sampled block as taking 1500 ms, so the expected value is fixed.
 */
package com.welredor.android.metrics

import metrics.ApiCallType
import metrics.MetricTracker
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test

class RequestMetricInterceptorTest {

    private class RecordingTracker : MetricTracker {
        val metrics = mutableListOf<Metric>()
        override fun persistMetric(metric: Metric) { metrics += metric }
        override fun flush() {}
        override fun <T> trackSampled(block: () -> T, metricFactory: (Long) -> Metric): T =
            block().also { persistMetric(metricFactory(1500L)) }
        override fun <T> trackApiCall(type: ApiCallType, block: () -> T): T = block()
    }

    @Test(timeout = 10_000)
    fun eachRequestIsStoredAsSecondsWithItsPathAndStatus() {
        val tracker = RecordingTracker()
        val client = OkHttpClient.Builder()
            .addInterceptor(b_2(tracker))
            .addInterceptor { chain ->
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                    .code(404).message("Not Found").body("".toResponseBody()).build()
            }
            .build()

        val response = client.newCall(Request.Builder().url("http://localhost/v2.0/identify?x=1").build()).execute()

        assertEquals(404, response.code)
        assertEquals(
            listOf(Metric("sdk_http_request_seconds", 1.5, mapOf("path" to "/v2.0/identify", "status" to "404"))),
            tracker.metrics,
        )
    }
}
