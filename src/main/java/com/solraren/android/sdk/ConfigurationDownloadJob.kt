/*
 * Downloads the remote configuration, applies it to the configuration repository, and then
 * notifies the caller on the main thread. Headers make the request conditional on the stored ETag,
 * and the extracted body is parsed and compared with the current config before anything is stored.
 */
package com.solraren.android.sdk

import com.solraren.android.common.features.preferences.PreferencesKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ConfigurationDownloadJob(
    private val downloader: ConfigurationDownloader,
    private val configUrl: String,
    private val projectId: String?,
    private val integrationHost: String,
    private val onFinished: () -> Unit
) {
    suspend fun execute() {
        val headers = buildMap {
            // An empty stored ETag sends an unconditional request.
            if (downloader.configurationRepository.etag.isNotEmpty()) {
                put("If-None-Match", downloader.configurationRepository.etag)
            }
            // The project id goes out as uid only on staging builds.
            if (projectId != null && downloader.buildInformation.buildType() == "staging") {
                put("uid", projectId)
            }
        }

        val response = downloader.httpConnection.performHttpGet(configUrl, headers)

        val result = downloader.extractConfiguration(response, configUrl, integrationHost)
        // When extraction yields null, nothing is stored and onFinished is not called.
        if (result != null) {
            val repository = downloader.configurationRepository
            val parsedConfig = RemoteConfig.Parser.parse(result)
            // The raw JSON is only persisted when the parsed configuration changed
            if (parsedConfig != repository.remoteConfig) {
                repository.remoteConfig = parsedConfig
                repository.preferencesStore.putString(PreferencesKey.RAW_CONFIGURATION_AS_JSON, result)
            }
            // Written on every successful extraction, even when the config did not change; false
            // whenever the crash config or any link before it is null.
            downloader.localSettings.preferences.putBoolean(
                "crash_handler",
                downloader.configurationRepository.remoteConfig?.projectConfig?.crashConfig?.isEnabled ?: false
            )
            withContext(Dispatchers.Main) {
                onFinished()
            }
        }
    }
}
