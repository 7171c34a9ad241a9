package app.sdk

import okhttp3.OkHttpClient

/**
 * Sets the SDK's HTTP cache on the builder in place and returns the same builder.
 */
class ConfigBuilderInitializer(private val dependencies: Sdk) :
    (OkHttpClient.Builder) -> OkHttpClient.Builder {

    override fun invoke(configBuilder: OkHttpClient.Builder): OkHttpClient.Builder {
        configBuilder.cache(dependencies.httpCache.value)
        return configBuilder
    }
}
