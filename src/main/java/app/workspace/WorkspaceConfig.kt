/*
 * ConfigRepository wraps the "configs" preferences store in a JSON store of SdkConfiguration,
 * built with the given Moshi and error reporter. WorkspaceConfig pairs such a repository with the
 * workspace id its value is kept under.
 */
package app.workspace

import android.content.Context
import app.errors.ErrorReporter
import app.rx.JsonValueStore
import app.rx.KeyValueStore
import app.rx.SharedPreferencesRepository
import com.squareup.moshi.Moshi
import com.welredor.android.config.api.model.SdkConfiguration

/**
 * The configurations kept on the device: the "configs" preferences store, where ConfigProviderFactory
 * keeps the last configuration fetched, one JSON value per key.
 */
class ConfigRepository internal constructor(context: Context, moshi: Moshi, errorReporter: ErrorReporter) {
    /**
     * Built once per repository, so each new ConfigRepository builds a new store over the same
     * preferences name.
     */
    internal val storage: KeyValueStore<SdkConfiguration> = JsonValueStore(
        SharedPreferencesRepository("configs", context, moshi),
        SdkConfiguration::class.java,
        moshi,
        errorReporter,
    )
}

/**
 * A workspace's stored configuration: the repository it is kept in and the key it is kept under
 * (Sdk.clearPersistentData removes it).
 */
internal class WorkspaceConfig(
    val configRepository: ConfigRepository,
    val workspaceId: String,
)
