/*
 * Parses the stored configuration JSON into RemoteConfig on every property access and derives the
 * project and app-blocking sections from it; nothing is cached, so each read decodes the whole
 * document again.
 */
package com.solraren.android.sdk

import com.solraren.android.common.features.preferences.PreferencesKey
import com.solraren.android.common.features.preferences.PreferencesStore
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

/**
 * The SDK's configuration as last downloaded: the raw JSON kept under
 * RAW_CONFIGURATION_AS_JSON, read again on each access so a newer download is seen.
 */
class RecordingConfiguration(private val preferencesStore: PreferencesStore) {

    /**
     * Null while no configuration was stored, or when the stored one can't be parsed.
     */
    val jsonConfig: RemoteConfig?
        get() {
            val raw = preferencesStore.getString(PreferencesKey.RAW_CONFIGURATION_AS_JSON, null)
            // A missing or empty stored value yields null without attempting a parse.
            if (raw.isNullOrEmpty()) return null
            // Decoding failures of either kind end as null, so a corrupt stored value reads as no
            // configuration rather than throwing.
            return try {
                json.decodeFromString(RemoteConfig.serializer(), raw)
            } catch (e: SerializationException) {
                null
            } catch (e: IllegalArgumentException) {
                null
            }
        }

    /**
     * Null whenever jsonConfig is null or either nested section is missing.
     */
    val projectConfig: RemoteConfig.ProjectConfig?
        get() = jsonConfig?.projectConfigurations?.projectConfig

    val appBlocking: RemoteConfig.AppBlocking?
        get() = jsonConfig?.appBlocking

    private companion object {
        /**
         * Unknown keys are skipped, so extra fields in the stored JSON do not make the decode
         * fail.
         */
        val json = Json { ignoreUnknownKeys = true }
    }
}
