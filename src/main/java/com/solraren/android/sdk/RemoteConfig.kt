package com.solraren.android.sdk

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SDK's remote configuration JSON: the project's settings and the apps it must not record.
 */
@Serializable
class RemoteConfig(
    val projectConfigurations: ProjectConfigurations? = null,
    val appBlocking: AppBlocking? = null,
) {
    @Serializable
    class ProjectConfigurations(val projectConfig: ProjectConfig? = null)

    @Serializable
    class ProjectConfig(
        val projectId: Int = 0,
        val staticResourceManager: StaticResourceManager? = null,
        val settings: Settings? = null,
    )

    /**
     * Where the static resources of the recordings are sent.
     */
    @Serializable
    class StaticResourceManager(val endpoint: String? = null)

    @Serializable
    class Settings(val sessionReplay: SessionReplay? = null)

    @Serializable
    class SessionReplay(@SerialName("recordingRate") private val rate: Float = 0f) {
        /**
         * The share of sessions recorded, from 0 (none) to 1 (all).
         */
        fun recordingRate(): RecordingRate = RecordingRate(rate)
    }

    class RecordingRate(private val value: Float) {
        fun value(): Float = value
    }

    @Serializable
    class AppBlocking(val settings: AppBlockingSettings? = null)

    @Serializable
    class AppBlockingSettings(val rule: AppBlockingRule? = null)

    @Serializable
    class AppBlockingRule(val blockedApp: BlockedApp? = null)
}
