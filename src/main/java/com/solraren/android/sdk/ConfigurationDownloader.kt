package com.solraren.android.sdk

import android.content.Context
import android.content.SharedPreferences
import com.solraren.android.common.features.logging.Logger
import com.solraren.android.common.features.preferences.PreferencesStore
import com.solraren.android.common.utils.http.HttpConnection

/**
 * What [ConfigurationDownloadJob] works with: the stored configuration, the host app's build, the
 * HTTP client and the device's local settings.
 */
internal class ConfigurationDownloader(
    val configurationRepository: ConfigurationRepository,
    val buildInformation: SdkViewHelper,
    val httpConnection: HttpConnection,
    val localSettings: LocalSettings,
) {
    private val logger = Logger("ConfigurationDownloader")

    /**
     * The configuration JSON of a successful download, whose ETag is kept for the next one; null
     * when the request failed (an unchanged configuration answers 304) or gave no body.
     */
    fun extractConfiguration(response: HttpConnection.HttpResponse, configUrl: String, integrationHost: String): String? {
        response.exception?.let {
            logger.e(it, "No configuration downloaded from $configUrl for $integrationHost")
            return null
        }
        val body = response.stringResponse ?: return null
        response.etag?.let { configurationRepository.etag = it }
        return body
    }
}

/**
 * The configuration last downloaded, as read from the preferences at start, and the ETag of that
 * download (empty until one gave an ETag in this process).
 */
internal class ConfigurationRepository(val preferencesStore: PreferencesStore, configuration: RecordingConfiguration) {
    var etag: String = ""
    var remoteConfig: RemoteConfig? = configuration.jsonConfig
}

/**
 * Settings of the SDK on this device, kept apart from its preferences.
 */
internal class LocalSettings(context: Context) {
    val preferences = Preferences(context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE))

    class Preferences(private val sharedPreferences: SharedPreferences) {
        fun putBoolean(key: String, value: Boolean) {
            sharedPreferences.edit().putBoolean(key, value).apply()
        }
    }

    companion object {
        const val FILE_NAME = "solraren_local_settings"
    }
}
