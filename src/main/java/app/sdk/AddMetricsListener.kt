/*
 * Registers the Sdk's API tracker, wrapped in b_2, as an OkHttp network interceptor and returns
 * the builder for chaining.
 */
package app.sdk

import okhttp3.OkHttpClient

class AddMetricsListener(private val sdk: Sdk) : Function1<OkHttpClient.Builder, OkHttpClient.Builder> {
    override fun invoke(it: OkHttpClient.Builder): OkHttpClient.Builder {
        return it.addNetworkInterceptor(com.welredor.android.metrics.b_2(sdk.getApiTracker()))
    }
}
