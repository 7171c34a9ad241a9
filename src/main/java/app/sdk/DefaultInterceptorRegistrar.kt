package app.sdk

import app.net.ConnectivityInterceptor
import lo.y_2

/**
 * Appends the connectivity interceptor to the builder's list; calling twice adds it twice.
 */
object DefaultInterceptorRegistrar : (y_2.a_2) -> y_2.a_2 {
    override fun invoke(configurationBuilder: y_2.a_2): y_2.a_2 {
        configurationBuilder.c.add(ConnectivityInterceptor)
        return configurationBuilder
    }
}
