package query.engine

import org.junit.Assert.assertEquals
import org.junit.Test
import query.model.JsonValueAccessor

/** The property rules that segment queries filter events with. */
class PropertyPredicatesTest {

    private val accessor = PropertyAccessor(JsonValueAccessor())

    private val properties: Map<String, Any?> = mapOf(
        "score" to 2.5,
        "tags" to listOf("news", "sport"),
        "channel" to "sport",
        "user" to mapOf("age" to 40.0),
    )

    @Test
    fun rangeBoundsAndValuesAreTruncatedToWholeNumbers() {
        assertEquals(true, LongRangePredicate(accessor, 1, 2.9).invoke(2.5))
        assertEquals(false, LongRangePredicate(accessor, 1, 2.9).invoke(3.0))
        assertEquals(false, LongRangePredicate(accessor, 1, 2.9).invoke("2"))
    }

    @Test
    fun aMissingNumberAtAPathCountsAsZero() {
        assertEquals(true, NumberGreaterThanMatcher(accessor, listOf("user", "age"), 39).invoke(properties))
        assertEquals(false, NumberGreaterThanMatcher(accessor, listOf("user", "visits"), 0).invoke(properties))
        assertEquals(true, NumberAtLeastMatcher(accessor, listOf("user", "visits"), 0).invoke(properties))
        assertEquals(true, PathLongAtMost(accessor, listOf("user", "visits"), 0).invoke(properties))
        assertEquals(false, PathLongBelow(accessor, listOf("user", "visits"), 0).invoke(properties))
    }

    @Test
    fun listRulesTestTheItemsOfAListOnly() {
        assertEquals(true, ListPathFilter(accessor, listOf("tags"), StringEqualsPredicate(accessor, "sport")).invoke(properties))
        assertEquals(false, ListPathFilter(accessor, listOf("tags"), StringEqualsPredicate(accessor, "music")).invoke(properties))
        assertEquals(false, ListPathFilter(accessor, listOf("channel"), StringEqualsPredicate(accessor, "sport")).invoke(properties))
    }

    @Test
    fun stringRulesTreatMissingAndOtherKindsApart() {
        assertEquals(true, EqualsIgnoreCaseFunction(accessor, "SPORT").invoke("sport"))
        assertEquals(false, EqualsIgnoreCaseFunction(accessor, null).invoke("sport"))
        assertEquals(true, NullSafeStringNotEquals(accessor, "sport").invoke(3.0))
        assertEquals(false, StringEqualsPredicate(accessor, "sport").invoke(null))
    }
}
