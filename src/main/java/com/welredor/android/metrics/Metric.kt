/*
 * Named measurements with tags. The companion builds the SDK's fixed metrics and turns millisecond
 * durations into fractional seconds.
 */
package com.welredor.android.metrics

/**
 * One measurement the SDK reports to its metrics API: a name, a value and tags.
 */
public data class Metric(
    val name: String,
    val value: Number,
    val tags: Map<String, String>,
) {
    /**
     * Dividing by 1000.0 keeps the fraction: fromLong(1500) gives 1.5, where integer division
     * would give 1. fromOnlineState(false) gives value 1 tagged online "false".
     */
    public companion object {
        /** The time an engine script update took, from milliseconds to seconds. */
        @JvmStatic
        public fun fromLong(millis: Long): Metric =
            Metric("sdk_script_update_querylanguage_seconds", millis / 1000.0, emptyMap())

        /** One script update counted, tagged with whether the device was online. */
        @JvmStatic
        public fun fromOnlineState(isOnline: Boolean): Metric =
            Metric("sdk_script_update_total", 1, mapOf("online" to isOnline.toString()))

        /** The time applying the external state of a sync response took, in seconds. */
        @JvmStatic
        public fun updateExternal(millis: Long): Metric =
            Metric("sdk_update_external_querylanguage_seconds", millis / 1000.0, emptyMap())
    }
}
