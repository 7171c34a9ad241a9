package com.solraren.android.internal.core.telemetry.event

/**
 * An event of the SDK's own telemetry, sent through an event source to the telemetry processing.
 */
interface TelemetryEvent
