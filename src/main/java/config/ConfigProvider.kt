/*
 * Declares the contract that ConfigProviderImpl fulfils: a stream of configurations, a synchronous
 * read of the latest one, and a Completable that refreshes it.
 */
package config

import com.welredor.android.config.api.model.SdkConfiguration
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * The workspace's configuration as the SDK knows it: the stored one first, then each one fetched
 * that differs from it.
 */
interface ConfigProvider {
    val configuration: Observable<SdkConfiguration>

    /** The configuration known now, or null before any is stored or fetched. */
    fun currentConfiguration(): SdkConfiguration?

    /** Fetches the configuration from the config API, stores it and publishes it. */
    fun synchronize(): Completable
}
