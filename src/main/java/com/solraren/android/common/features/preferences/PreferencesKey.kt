package com.solraren.android.common.features.preferences

/**
 * The keys the SDK keeps in its preferences; each is stored under its lower-case name.
 */
enum class PreferencesKey {
    CLIENT_MODE_SCREENGRAPH_OPTIMIZATION_MODE,
    CLIENT_MODE_STATIC_SNAPSHOT_MODE,
    DEVELOPER_SESSION_REPLAY_IMAGE_QUALITY_VALUE,
    DEVELOPER_SESSION_REPLAY_URL,
    DEVELOPER_SESSION_TIMEOUT_TO_0,
    LOCAL_LOG_VISUALIZER_MODE,
    LOCAL_SESSION_REPLAY_MODE,
    RAW_CONFIGURATION_AS_JSON,
    RECORDING_RATE,
    SCREEN_NUMBER,
    SCREEN_TIMESTAMP,
    SESSION_ID,
    SESSION_REPLAY_DEFAULT_MASKING,
    USER_ID;

    val storageName: String
        get() = name.lowercase()
}
