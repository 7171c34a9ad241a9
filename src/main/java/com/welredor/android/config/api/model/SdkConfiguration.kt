package com.welredor.android.config.api.model

import com.squareup.moshi.JsonClass

/**
 * The configuration of a workspace, served by the config API and read by every part of the SDK.
 * Each value has the default used when the served configuration leaves it out.
 */
@JsonClass(generateAdapter = true)
public data class SdkConfiguration(
    /** The workspace; names the database file. */
    val workspaceId: String,
    /** Events are published in batches of at most this many. */
    val eventsBatchSize: Int = 100,
    /** Seconds to wait before publishing a batch that is not full. */
    val eventsPublishDelaySeconds: Long = 10L,
    /** Seconds of inactivity after which a new session starts. */
    val sessionTimeoutSeconds: Long = 1800L,
    /** Upper bound, in seconds, of the random delay before the SDK's first requests. */
    val jitterMaxSeconds: Long = 0L,
    /** The share (0 to 1) of metrics that are kept. */
    val metricsSampleRate: Double = 1.0,
    /** At most this many events are kept in the database; the oldest go first. */
    val eventsCacheSizeLimit: Int = 1000,
    /** The memory trim levels (ComponentCallbacks2.TRIM_MEMORY_*) at which the SDK frees memory. */
    val trimMemoryLevels: List<Int> = emptyList(),
    /** At most this many metrics are kept before they are sent. */
    val metricsCacheSizeLimit: Int = 1000,
    /** Seconds between two state syncs. */
    val stateSyncIntervalInSeconds: Int = 300,
    /** Seconds to wait before the first state sync. */
    val stateSyncDelaySeconds: Long = 0L,
    /** At most this many third-party usage reports are kept before they are sent. */
    val tpdUsageCacheSizeLimit: Int = 100,
    /** The alias tags whose third-party data is reported. */
    val tpdAliases: List<String> = emptyList(),
    /** The SDK's own errors are kept this many seconds at most before they are sent. */
    val errorsRetentionSeconds: Long = 604800L,
    /** At most this many of the SDK's own errors are kept. */
    val errorsCacheSizeLimit: Int = 100,
    /** Whether engagement (time on page) is tracked. */
    val engagementEnabled: Boolean = false,
    /** Seconds between two engagement events. */
    val engagementInterval: Long = 10L,
    /** Whether segments are computed by the classification models service (clm). */
    val classificationModels: ClassificationModels = ClassificationModels(),
    /** Seconds to wait for the geo and ISP enrichment of an event; a negative value skips it. */
    val geoIspTimeoutSeconds: Int = 10,
    /** Seconds to wait for the Watson enrichment of an event; a negative value skips it. */
    val watsonTimeoutSeconds: Long = 10L,
) {
    /**
     * Whether the stored events are cut down to eventsCacheSizeLimit when the database is opened
     * (ConfigInitAction): whenever a limit is set, so a lowered limit takes effect at once.
     */
    val C: Boolean
        get() = eventsCacheSizeLimit > 0

    /** The events cache limit, as ConfigInitAction hands it to the event DAO's trim. */
    val g: Int
        get() = eventsCacheSizeLimit

    /** The largest start jitter in seconds under the short name the jitter step reads (app.jitter.ConfigToMillis). */
    val G: Long
        get() = jitterMaxSeconds

    /** The classification models settings under the short name the config selectors read (app.sdk.ConfigFieldSelector). */
    val H: ClassificationModels
        get() = classificationModels

    /** The classification models service: whether it is used and how long changes are debounced. */
    @JsonClass(generateAdapter = true)
    public data class ClassificationModels(
        val isEnabled: Boolean = false,
        val debounceMs: Long = 0L,
    ) {
        /** [isEnabled] under the short name the config selectors read. */
        val a: Boolean
            get() = isEnabled
    }
}
