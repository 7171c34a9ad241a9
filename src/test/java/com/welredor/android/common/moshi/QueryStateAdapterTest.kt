/*
 * Reads QueryState JSON through one Moshi instance that holds both CRDTStateAdapter and
 * QueryStateAdapter. Unknown fields are skipped, a result that is not a boolean reads as false, a
 * missing CRDT state becomes CRDTState.EMPTY, and a missing checksum fails the whole read.
 */
package com.welredor.android.common.moshi

import app.expr.CRDTState
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.welredor.queryengine.queries.QueryResult
import com.welredor.queryengine.queries.QueryState
import org.junit.Assert.assertEquals
import org.junit.Test

class QueryStateAdapterTest {

    private val adapter = Moshi.Builder()
        .add(CRDTStateAdapter)
        .add(QueryStateAdapter)
        .build()
        .adapter(QueryState::class.java)

    @Test
    fun stateTheEngineCannotDecodeIsReadFieldByFieldWithANonBooleanResultAsFalse() {
        // "extra" is unknown, the inner result is a string instead of a boolean, and there is no
        // CRDT state field.
        val json = """{"checksum":"c1","extra":1,"result":{"result":"yes"},"activations":{"gam":["12"]}}"""

        val state = adapter.fromJson(json)

        assertEquals(QueryState("c1", CRDTState.EMPTY, QueryResult(false), mapOf("gam" to setOf("12"))), state)
    }

    @Test(expected = JsonDataException::class)
    fun stateWithoutChecksumIsRejected() {
        // Only checksum is absent while result and activations are well formed, so the exception
        // comes from the checksum alone.
        adapter.fromJson("""{"result":{"result":true},"activations":{}}""")
    }
}
