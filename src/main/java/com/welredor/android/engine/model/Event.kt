/*
 * Event fields are read by path: rawValueAt folds the path over a map of the five fields, going
 * one map deeper for each key.
 */
package com.welredor.android.engine.model

/**
 * A tracked event as the query engine reads it: its name, properties, time (formatted by
 * DateAdapter), and the session and view it happened in. The queries reach its fields by path,
 * e.g. ["properties", "segment_number"].
 */
data class Event(
    override val name: String,
    val properties: Map<String, Any?>,
    val time: String,
    val sessionId: String?,
    val viewId: String?,
) : query.model.Event<Any> {

    private val fields: Map<String, Any?>
        get() = mapOf(
            "name" to name,
            "properties" to properties,
            "time" to time,
            "sessionId" to sessionId,
            "viewId" to viewId,
        )

    override fun valueAt(path: List<String>): Any? = rawValueAt(path)

    /**
     * A missing key, or a key reached on a value that is not a map, gives null, so ["name", "x"]
     * is null. An empty path returns the whole field map, which the getter rebuilds on every call.
     */
    override fun rawValueAt(path: List<String>): Any? =
        path.fold(fields as Any?) { current, key -> (current as? Map<*, *>)?.get(key) }
}
