/*
 * Serializable per-query snapshot: a checksum, a CRDT state encoded by CRDTStateSerializer that
 * defaults to EMPTY when absent, the result and the activation sets.
 */
package com.welredor.queryengine.queries

import app.expr.CRDTState
import app.expr.CRDTStateSerializer
import kotlinx.serialization.Serializable

@Serializable
data class QueryState(
    val checksum: String,
    @Serializable(with = CRDTStateSerializer::class) val state: CRDTState = CRDTState.EMPTY,
    val result: QueryResult,
    val activations: Map<String, Set<String>>,
)
