/*
 * Fails each HTTP request with an IOException while the current time is still before
 * jitterTimeEnd, and lets the request proceed unchanged once that time is reached or has passed.
 */
package app.net

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

internal class ClockSkewInterceptor(
    val jitterTimeEnd: Lazy<Long>,
    private val currentTimeFunc: () -> Long,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        if (jitterTimeEnd.value > currentTimeFunc()) {
            throw IOException()
        } else {
            return chain.proceed(chain.request())
        }
    }
}
