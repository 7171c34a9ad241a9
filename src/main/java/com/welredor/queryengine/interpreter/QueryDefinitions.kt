/*
 * Holds a serializable set of named queries, each a FunctionCall, together with the lookup tables
 * for literals, events, properties, segments and replays.
 */
package com.welredor.queryengine.interpreter

import com.welredor.queryengine.interpreter.QJson.FunctionCall
import kotlinx.serialization.Serializable

@Serializable
public data class QueryDefinitions(
    val queries: Map<String, FunctionCall>,
    val literalsLookup: List<String>,
    val eventsLookup: List<String>,
    val propertiesLookup: List<List<String>>,
    val ahoCorasickLookup: List<List<Map<String, Int>>>? = null,
    val eventSegments: Map<String, List<String>>,
    val stateSyncReplays: List<String>,
    val subexpressionsLookup: List<QJson>? = null
)
