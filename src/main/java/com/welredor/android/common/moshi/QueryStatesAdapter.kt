/*
 * Reads and writes a StateMap as a JSON object of QueryState values keyed by string, using the map
 * adapter Moshi supplies. Decoding always produces a QueryStateMap.
 */
package com.welredor.android.common.moshi

import com.welredor.queryengine.queries.QueryState
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import com.squareup.moshi.internal.Util
import query.engine.QueryStateMap
import query.engine.StateMap

internal object QueryStatesAdapter {

    @FromJson
    fun fromJson(
        reader: JsonReader,
        mapOfStringQueryStateAdapter: JsonAdapter<Map<String, QueryState>>
    ): StateMap {
        // A JSON null in place of the object throws a missing-property error that names queries.
        return QueryStateMap(
            map = mapOfStringQueryStateAdapter.fromJson(reader)
                ?: throw Util.missingProperty("queries", "queries", reader)
        )
    }

    @ToJson
    fun toJson(
        writer: JsonWriter,
        value: StateMap?,
        mapOfStringQueryStateAdapter: JsonAdapter<Map<String, QueryState>>
    ) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // The object written is value.states, which fromJson reads back and wraps in a
        // QueryStateMap.
        return mapOfStringQueryStateAdapter.toJson(writer, value.states)
    }
}
