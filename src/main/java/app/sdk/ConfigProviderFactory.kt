/*
 * Builds a ConfigProvider whose ApiConfigSource is given both the remote ConfigApi, created on the
 * CDN Retrofit, and a JSON store kept in shared preferences named "configs". A RepositoryFactory
 * pairs that preferences repository with Moshi and the error reporter. The JsonValueStore then
 * takes all three back from the factory to persist SdkConfiguration values. Each call creates new
 * instances throughout.
 */
package app.sdk

import app.rx.JsonValueStore
import app.rx.RepositoryFactory
import app.rx.SharedPreferencesRepository
import com.welredor.android.config.api.ConfigApi
import com.welredor.android.config.api.model.SdkConfiguration
import config.ApiConfigSource
import config.ConfigProvider
import config.ConfigProviderImpl

class ConfigProviderFactory(private val dependencies: Sdk) : () -> ConfigProvider {
    override fun invoke(): ConfigProvider {
        val currentContext = dependencies.context
        val localMoshi = dependencies.moshi
        val logger = dependencies.errorReporter
        val factory = RepositoryFactory(
            SharedPreferencesRepository(
                "configs",
                currentContext,
                localMoshi
            ),
            localMoshi,
            logger
        )
        val configStore = JsonValueStore<SdkConfiguration>(
            factory.repository,
            SdkConfiguration::class.java,
            factory.moshi,
            factory.errorReporter
        )
        // The API key and the network error handler come straight from the Sdk.
        return ConfigProviderImpl(
            dependencies.apiKey,
            ApiConfigSource(
                dependencies.cdnRetrofit.create(ConfigApi::class.java),
                configStore
            ),
            dependencies.networkErrorHandler
        )
    }
}

/** The config provider's factory under the name the SDK's config source (Sdk.configSource) is built with. */
typealias ConfigSourceFactory = ConfigProviderFactory
