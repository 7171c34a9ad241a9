/*
 * Implements an OkHttp interceptor that rewraps runtime failures thrown further down the chain.
 */
package app.net

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * Makes every failure of a request an IOException, so it reaches the caller as a network failure
 * that [NetworkErrorHandlerImpl] retries, instead of escaping on OkHttp's dispatcher thread.
 */
internal object ConnectivityInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        try {
            chain.proceed(chain.request())
        } catch (e: IOException) {
            // An IOException is rethrown as it is so it is not wrapped twice; Errors pass through
            // untouched.
            throw e
        } catch (e: RuntimeException) {
            throw IOException(e)
        }
}
