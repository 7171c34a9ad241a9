/*
 * Checks the Moshi adapter factories for Pair, Either and Option, and the number output of the Any
 * adapter. Each test asks the shared Moshi for an adapter of a parameterized type built with
 * Types.newParameterizedType, so the factories receive the type arguments.
 */
package app.json3

import arrow.core.Either
import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

class Json3AdaptersTest {

    private val moshi = Moshi.Builder()
        .add(PairAdapterFactory)
        .add(EitherAdapterFactory)
        .add(ResultAdapterFactory)
        .add(ObjectAdapterFactory)
        .build()

    /**
     * Takes the raw class, then the type arguments, such as Pair with String and Integer. The
     * boxed Integer class is used because a parameterized type takes no primitives.
     */
    private fun <T> adapter(raw: Class<*>, vararg args: Class<*>): JsonAdapter<T> =
        moshi.adapter(Types.newParameterizedType(raw, *args))

    @Test
    fun pairIsReadAndWrittenAsTwoElementArray() {
        val pairs = adapter<Pair<String, Int>>(Pair::class.java, String::class.java, Integer::class.java)

        assertEquals("a" to 1, pairs.fromJson("[\"a\",1]"))
        assertEquals("[\"b\",2]", pairs.toJson("b" to 2))
    }

    @Test
    fun pairWithThirdElementIsRejected() {
        val pairs = adapter<Pair<String, Int>>(Pair::class.java, String::class.java, Integer::class.java)
        try {
            pairs.fromJson("[\"a\",1,2]")
            fail("three elements were accepted")
        } catch (e: IllegalArgumentException) {
            // Extra elements are an error rather than being ignored.
            assertEquals("Json Pair contains more than 2 elements", e.message)
        }
    }

    @Test
    fun eitherPrefersRightAndFallsBackToLeft() {
        val either = adapter<Either<String, Int>>(Either::class.java, String::class.java, Integer::class.java)

        // The right side is tried first, so 5 becomes Right. A string fails as Int and falls back
        // to Left.
        assertEquals(Either.Right(5), either.fromJson("5"))
        assertEquals(Either.Left("x"), either.fromJson("\"x\""))
        // Only the held side is written, with no marker of the side.
        assertEquals("\"y\"", either.toJson(Either.Left("y")))
    }

    @Test
    fun eitherMatchingNeitherSideNamesBothFailures() {
        // Neither Int nor Boolean accepts a string, so both sides fail.
        val either = adapter<Either<Int, Boolean>>(Either::class.java, Integer::class.java, java.lang.Boolean::class.java)
        try {
            either.fromJson("\"x\"")
            fail("a string was read as Int or Boolean")
        } catch (e: IllegalArgumentException) {
            assertTrue(e.message!!.startsWith("Unable to parse either"))
        }
    }

    @Test
    fun optionReadsEmptyInputAndNullAsNone() {
        val option = adapter<Option<String>>(Option::class.java, String::class.java)

        assertEquals(Some("a"), option.fromJson("\"a\""))
        assertEquals(None, option.fromJson("null"))
        // An empty source with no token at all also reads as None.
        assertEquals(None, option.fromJson(JsonReader.of(Buffer())))
        assertEquals("null", option.toJson(None))
    }

    @Test
    fun wholeDoublesAreWrittenWithoutFraction() {
        val any = moshi.adapter(Any::class.java)

        // 3.0 is written as 3, but 2.5 keeps its fraction. 4.0 read as Any is written back as 4.
        assertEquals("3", any.toJson(3.0))
        assertEquals("2.5", any.toJson(2.5))
        assertEquals("{\"n\":4}", any.toJson(any.fromJson("{\"n\":4.0}")))
    }
}
