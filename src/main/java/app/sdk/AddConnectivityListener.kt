/*
 * Adds a ClockSkewInterceptor to an OkHttp builder, fed with the Sdk's jitterTimeEnd and a wall
 * clock, and returns the builder for chaining.
 */
package app.sdk

import app.net.ClockSkewInterceptor
import okhttp3.OkHttpClient

class AddConnectivityListener(private val sdk: Sdk) : Function1<OkHttpClient.Builder, OkHttpClient.Builder> {
    override fun invoke(it: OkHttpClient.Builder): OkHttpClient.Builder {
        return it.addInterceptor(
            ClockSkewInterceptor(
                (sdk.jitterTimeEnd),
                CurrentTimeSupplier4
            )
        )
    }
}
