/*
 * Serializable project description holding the query definitions and string metadata stored under
 * the serial name queries_metadata.
 */
package com.welredor.queryengine.queries

import com.welredor.queryengine.interpreter.QueryDefinitions
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProjectDefinition(
    val queries: QueryDefinitions,
    @SerialName("queries_metadata")
    val queriesMetadata: Map<String, String>,
)
