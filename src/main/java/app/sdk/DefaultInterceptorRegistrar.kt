/*
 * Adds the connectivity interceptor to an OkHttp builder and returns that same builder, so calls
 * can be chained.
 */
package app.sdk

import app.net.ConnectivityInterceptor
import okhttp3.OkHttpClient

object DefaultInterceptorRegistrar : (OkHttpClient.Builder) -> OkHttpClient.Builder {
    override fun invoke(configurationBuilder: OkHttpClient.Builder): OkHttpClient.Builder {
        configurationBuilder.addInterceptor(ConnectivityInterceptor)
        return configurationBuilder
    }
}
