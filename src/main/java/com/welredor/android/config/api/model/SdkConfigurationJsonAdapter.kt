/*
 * Reads and writes SdkConfiguration by hand for Moshi. fromJson matches each name against a fixed
 * options table by index and starts from a configuration with every default. It replaces one field
 * per name found using copy, and keeps workspace_id aside until the end so its absence can be
 * reported. toJson writes every field in a fixed order, with lists and classification models going
 * through adapters obtained from the Moshi instance at construction.
 */
package com.welredor.android.config.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * The JSON form of [SdkConfiguration], with snake_case names. Only workspace_id is required;
 * an absent value takes its default, unknown names are skipped.
 */
public class SdkConfigurationJsonAdapter(moshi: Moshi) : JsonAdapter<SdkConfiguration>() {
    /**
     * A name's position here is the index that selectName returns and that fromJson's branches
     * match on, so names and branches must be reordered together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "workspace_id", "events_batch_size", "events_publish_delay_seconds", "session_timeout_seconds",
        "jitter_max_seconds", "metrics_sample_rate", "events_cache_size_limit", "trim_memory_levels",
        "metrics_cache_size_limit", "state_sync_interval_in_seconds", "state_sync_delay_seconds",
        "tpd_usage_cache_size_limit", "tpd_aliases", "engagement_enabled", "engagement_interval",
        "classification_models", "errors_retention_seconds", "errors_cache_size_limit",
        "geo_isp_timeout_seconds", "watson_timeout_seconds",
    )

    /**
     * Integer::class.java is the boxed type, since the list's elements are objects.
     */
    private val intListAdapter: JsonAdapter<List<Int>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Integer::class.java))

    private val stringListAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java))

    /**
     * Nested models go through Moshi's own adapter for that class, built once here.
     */
    private val classificationModelsAdapter: JsonAdapter<SdkConfiguration.ClassificationModels> =
        moshi.adapter(SdkConfiguration.ClassificationModels::class.java)

    override fun toString(): String = "GeneratedJsonAdapter(SdkConfiguration)"

    override fun fromJson(reader: JsonReader): SdkConfiguration {
        var workspaceId: String? = null
        // Starts from every default; the workspace id is set only by the final copy, from the
        // value read under workspace_id.
        var config = SdkConfiguration(workspaceId = "")
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives -1 for an unknown name without consuming it, which leads to the
            // else branch.
            config = when (reader.selectName(options)) {
                // Read into a local rather than copied, so a missing key can be detected after the
                // loop and a repeated key keeps its last value.
                0 -> config.also { workspaceId = reader.nextString() }
                // A JSON null here makes nextInt throw JsonDataException; the same holds for the
                // other primitive fields.
                1 -> config.copy(eventsBatchSize = reader.nextInt())
                2 -> config.copy(eventsPublishDelaySeconds = reader.nextLong())
                3 -> config.copy(sessionTimeoutSeconds = reader.nextLong())
                4 -> config.copy(jitterMaxSeconds = reader.nextLong())
                5 -> config.copy(metricsSampleRate = reader.nextDouble())
                6 -> config.copy(eventsCacheSizeLimit = reader.nextInt())
                // An explicit null list fails through required, with an unexpected-null error
                // naming the JSON key.
                7 -> config.copy(trimMemoryLevels = required(intListAdapter.fromJson(reader), "trim_memory_levels", reader))
                8 -> config.copy(metricsCacheSizeLimit = reader.nextInt())
                9 -> config.copy(stateSyncIntervalInSeconds = reader.nextInt())
                10 -> config.copy(stateSyncDelaySeconds = reader.nextLong())
                11 -> config.copy(tpdUsageCacheSizeLimit = reader.nextInt())
                12 -> config.copy(tpdAliases = required(stringListAdapter.fromJson(reader), "tpd_aliases", reader))
                13 -> config.copy(engagementEnabled = reader.nextBoolean())
                14 -> config.copy(engagementInterval = reader.nextLong())
                15 -> config.copy(
                    classificationModels = required(classificationModelsAdapter.fromJson(reader), "classification_models", reader),
                )
                16 -> config.copy(errorsRetentionSeconds = reader.nextLong())
                17 -> config.copy(errorsCacheSizeLimit = reader.nextInt())
                18 -> config.copy(geoIspTimeoutSeconds = reader.nextInt())
                19 -> config.copy(watsonTimeoutSeconds = reader.nextLong())
                else -> config.also {
                    // Skips the unknown name and then its whole value, nested objects and arrays
                    // included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing workspace_id fails only here, after the whole object has been read.
        return config.copy(workspaceId = workspaceId ?: throw Util.missingProperty("workspaceId", "workspace_id", reader))
    }

    /**
     * The JSON key is passed as both the property name and the JSON name, so errors mention the
     * snake_case key.
     */
    private fun <T> required(value: T?, name: String, reader: JsonReader): T =
        value ?: throw Util.unexpectedNull(name, name, reader)

    override fun toJson(writer: JsonWriter, value: SdkConfiguration?) {
        if (value == null) {
            // Null is refused instead of written; wrapping with nullSafe handles null before this
            // point.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("workspace_id").value(value.workspaceId)
        // Int fields are widened with toLong to match JsonWriter's long overload.
        writer.name("events_batch_size").value(value.eventsBatchSize.toLong())
        writer.name("events_publish_delay_seconds").value(value.eventsPublishDelaySeconds)
        writer.name("session_timeout_seconds").value(value.sessionTimeoutSeconds)
        writer.name("jitter_max_seconds").value(value.jitterMaxSeconds)
        // JsonWriter rejects NaN or infinite rates unless it is set lenient.
        writer.name("metrics_sample_rate").value(value.metricsSampleRate)
        writer.name("events_cache_size_limit").value(value.eventsCacheSizeLimit.toLong())
        writer.name("trim_memory_levels")
        intListAdapter.toJson(writer, value.trimMemoryLevels)
        writer.name("metrics_cache_size_limit").value(value.metricsCacheSizeLimit.toLong())
        writer.name("state_sync_interval_in_seconds").value(value.stateSyncIntervalInSeconds.toLong())
        writer.name("state_sync_delay_seconds").value(value.stateSyncDelaySeconds)
        writer.name("tpd_usage_cache_size_limit").value(value.tpdUsageCacheSizeLimit.toLong())
        writer.name("tpd_aliases")
        stringListAdapter.toJson(writer, value.tpdAliases)
        writer.name("engagement_enabled").value(value.engagementEnabled)
        writer.name("engagement_interval").value(value.engagementInterval)
        writer.name("classification_models")
        classificationModelsAdapter.toJson(writer, value.classificationModels)
        writer.name("errors_retention_seconds").value(value.errorsRetentionSeconds)
        writer.name("errors_cache_size_limit").value(value.errorsCacheSizeLimit.toLong())
        writer.name("geo_isp_timeout_seconds").value(value.geoIspTimeoutSeconds.toLong())
        writer.name("watson_timeout_seconds").value(value.watsonTimeoutSeconds)
        writer.endObject()
    }
}
