/*
 * Maps the downloaded configuration JSON onto nested serializable classes whose fields all have
 * defaults, so a partial document still decodes. Callers reach the project settings through
 * projectConfig and the blocked-app rule through appBlocking; Parser turns raw text into the root
 * object.
 */
package com.solraren.android.sdk

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * The SDK's remote configuration JSON: the project's settings and the apps it must not record.
 */
@Serializable
data class RemoteConfig(
    val projectConfigurations: ProjectConfigurations? = null,
    val appBlocking: AppBlocking? = null,
) {
    /**
     * A shortcut past the projectConfigurations wrapper; null if either level is absent.
     */
    val projectConfig: ProjectConfig?
        get() = projectConfigurations?.projectConfig

    @Serializable
    data class ProjectConfigurations(val projectConfig: ProjectConfig? = null)

    /**
     * Missing keys take these defaults: project id 0, no feature flags and null sections.
     */
    @Serializable
    data class ProjectConfig(
        val projectId: Int = 0,
        val staticResourceManager: StaticResourceManager? = null,
        val settings: Settings? = null,
        val crashConfig: CrashConfig? = null,
        val featureFlags: List<String> = emptyList(),
    )

    /**
     * Whether the SDK's crash handler is installed.
     */
    @Serializable
    data class CrashConfig(val isEnabled: Boolean = false)

    /**
     * Where the static resources of the recordings are sent.
     */
    @Serializable
    data class StaticResourceManager(val endpoint: String? = null)

    @Serializable
    data class Settings(val sessionReplay: SessionReplay? = null)

    /**
     * The JSON key stays recordingRate while the property is private, so the rate is read only
     * through recordingRate().
     */
    @Serializable
    data class SessionReplay(@SerialName("recordingRate") private val rate: Float = 0f) {
        /**
         * The share of sessions recorded, from 0 (none) to 1 (all).
         */
        fun recordingRate(): RecordingRate = RecordingRate(rate)
    }

    /**
     * Not serializable; a plain wrapper made fresh on each recordingRate() call.
     */
    class RecordingRate(private val value: Float) {
        fun value(): Float = value
    }

    @Serializable
    data class AppBlocking(val settings: AppBlockingSettings? = null)

    @Serializable
    data class AppBlockingSettings(val rule: AppBlockingRule? = null)

    @Serializable
    data class AppBlockingRule(val blockedApp: BlockedApp? = null)

    /**
     * Reads the configuration JSON as downloaded; keys it doesn't know are skipped.
     */
    object Parser {
        private val json = Json { ignoreUnknownKeys = true }

        /**
         * Throws for malformed input, unlike RecordingConfiguration.jsonConfig, which turns
         * decoding failures into null.
         */
        fun parse(raw: String): RemoteConfig = json.decodeFromString(serializer(), raw)
    }
}
