package com.welredor.android.engine.model

/**
 * A tracked event as the query engine reads it: its name, properties, time (formatted by
 * DateAdapter), and the session and view it happened in.
 */
data class Event(
    val name: String,
    val properties: Map<String, Any?>,
    val time: String,
    val sessionId: String?,
    val viewId: String?,
)
