/*
 * Pairs a remote fetch with a local store under the same key. Reads come from the store, and each
 * successful fetch writes back to it.
 */
package config

import app.rx.KeyValueStore
import com.welredor.android.config.api.ConfigApi
import com.welredor.android.config.api.model.SdkConfiguration
import io.reactivex.Single

/**
 * The configuration from the config API, with the last one fetched kept in a store so it is known
 * before the next fetch.
 */
internal class ApiConfigSource(
    private val api: ConfigApi,
    private val store: KeyValueStore<SdkConfiguration>,
) {
    fun stored(key: String): SdkConfiguration? = store.get(key)

    /**
     * Only a successful fetch writes to the store; on error the stored configuration stays as it
     * was.
     */
    fun fetch(key: String): Single<SdkConfiguration> =
        api.getConfiguration(key).doOnSuccess { store.set(it, key) }
}
