/*
 * Checks that a flattened map with dotted keys survives serialize then parse, and that a JSON null
 * is refused with an IllegalArgumentException rather than read as an absent map.
 */
package app.json

import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test

class FlattenedPropertiesJsonTest {

    @Test
    fun flattenedMapRoundTrips() {
        val text = FlattenedPropertiesJson.serializeFlattenedMap(mapOf("page.title" to "Home", "page.index" to 2.0))

        assertEquals(mapOf("page.title" to "Home", "page.index" to 2.0), FlattenedPropertiesJson.parseFlattenedMap(text))
    }

    @Test
    fun jsonNullIsRejectedRatherThanReadAsNoMap() {
        try {
            FlattenedPropertiesJson.parseFlattenedMap("null")
            fail("null was accepted")
        } catch (e: IllegalArgumentException) {
            // The message carries the rejected input.
            assertEquals("Unable to deserialize properties: null", e.message)
        }
    }
}
