/*
 * Pairs a name with a flow of records of type T.
 */
package com.solraren.android.sdk

import kotlinx.coroutines.flow.Flow

/**
 * A named source of records for the SDK's telemetry.
 */
internal interface FlowProvider<T> {
    val name: String

    fun provide(): Flow<T>
}
