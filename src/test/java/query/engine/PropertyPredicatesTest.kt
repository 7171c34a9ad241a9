/*
 * Checks the single rules that segment queries filter with, each built around one shared
 * PropertyAccessor and invoked on a bare value, a nested property map or an Event that answers
 * paths. The cases pin how values are read: missing numbers, non-numbers, lists against single
 * values, and strings compared through their short hash.
 */
package query.engine

import matcher.AhoCorasick
import org.junit.Assert.assertEquals
import org.junit.Test
import query.model.Event
import query.model.JsonValueAccessor

/** The property rules that segment queries filter events with. */
class PropertyPredicatesTest {

    private val accessor = PropertyAccessor(JsonValueAccessor())

    /**
     * channel holds the same text as one item of tags but is not a list; user has an age but no
     * visits.
     */
    private val properties: Map<String, Any?> = mapOf(
        "score" to 2.5,
        "tags" to listOf("news", "sport"),
        "channel" to "sport",
        "user" to mapOf("age" to 40.0),
    )

    @Test
    fun rangeBoundsAndValuesAreTruncatedToWholeNumbers() {
        // Truncation makes the range 1..2 and turns 2.5 into 2, which passes, so the upper bound
        // is inclusive; 3.0 becomes 3 and fails, and the string "2" is not read as a number.
        assertEquals(true, LongRangePredicate(accessor, 1, 2.9).invoke(2.5))
        assertEquals(false, LongRangePredicate(accessor, 1, 2.9).invoke(3.0))
        assertEquals(false, LongRangePredicate(accessor, 1, 2.9).invoke("2"))
    }

    @Test
    fun aMissingNumberAtAPathCountsAsZero() {
        // user.age is 40, above 39; the absent user.visits reads as 0, so 0 > 0 and 0 < 0 fail
        // while 0 >= 0 and 0 <= 0 hold.
        assertEquals(true, NumberGreaterThanMatcher(accessor, listOf("user", "age"), 39).invoke(properties))
        assertEquals(false, NumberGreaterThanMatcher(accessor, listOf("user", "visits"), 0).invoke(properties))
        assertEquals(true, NumberAtLeastMatcher(accessor, listOf("user", "visits"), 0).invoke(properties))
        assertEquals(true, PathLongAtMost(accessor, listOf("user", "visits"), 0).invoke(properties))
        assertEquals(false, PathLongBelow(accessor, listOf("user", "visits"), 0).invoke(properties))
    }

    @Test
    fun listRulesTestTheItemsOfAListOnly() {
        // The inner rule runs on each tag; channel equals "sport" but is a string, not a list, so
        // it fails.
        assertEquals(true, ListPathFilter(accessor, listOf("tags"), StringEqualsPredicate(accessor, "sport")).invoke(properties))
        assertEquals(false, ListPathFilter(accessor, listOf("tags"), StringEqualsPredicate(accessor, "music")).invoke(properties))
        assertEquals(false, ListPathFilter(accessor, listOf("channel"), StringEqualsPredicate(accessor, "sport")).invoke(properties))
    }

    @Test
    fun patternRulesFindAnyListedWordInsideTheText() {
        // Patterns "he" and "she": 0 -h-> 1 -e-> 2(end), 0 -s-> 3 -h-> 4 -e-> 5(end); 4 falls back to 1.
        val patterns = AhoCorasick(
            goto = arrayOf(charArrayOf('h', 's'), charArrayOf('e'), charArrayOf(), charArrayOf('h'), charArrayOf('e'), charArrayOf()),
            fail = arrayOf(intArrayOf(1, 3), intArrayOf(2), intArrayOf(), intArrayOf(4), intArrayOf(5), intArrayOf()),
            sums = intArrayOf(0, 0, 0, 0, 1, 2),
            endStates = booleanArrayOf(false, false, true, false, false, true),
        )
        val event = object : Event<Any?> {
            override val name = "article_view"
            override fun valueAt(path: List<String>): Any? = if (path == listOf("title")) "ushers" else null
            override fun rawValueAt(path: List<String>): Any? = valueAt(path)
        }

        // "ushers" holds both patterns; the absent section and a bare null do not match.
        assertEquals(true, FieldMatchPredicate(patterns, accessor, listOf("title")).invoke(event))
        assertEquals(false, FieldMatchPredicate(patterns, accessor, listOf("section")).invoke(event))
        assertEquals(false, ValueMatchPredicate(patterns, accessor, listOf("title")).invoke(null))
    }

    @Test
    fun stringRulesTreatMissingAndOtherKindsApart() {
        // Case is ignored between two strings; a null expected value fails, a number counts as
        // unequal to "sport", and a missing value is not equal.
        assertEquals(true, EqualsIgnoreCaseFunction(accessor, "SPORT").invoke("sport"))
        assertEquals(false, EqualsIgnoreCaseFunction(accessor, null).invoke("sport"))
        assertEquals(true, NullSafeStringNotEquals(accessor, "sport").invoke(3.0))
        assertEquals(false, StringEqualsPredicate(accessor, "sport").invoke(null))
    }

    @Test
    fun hashedStringRulesCompareTheShortHashNotTheText() {
        val sport = PropertyAccessor.shortHash("sport")
        assertEquals(true, accessor.containsAnyMatcher(listOf("channel"), listOf(sport)).invoke(properties))
        // The plain word fails because the channel's hash, not its text, is what gets compared.
        assertEquals(false, accessor.containsAnyMatcher(listOf("channel"), listOf("sport")).invoke(properties))
        // The value that satisfies containsAnyMatcher does not satisfy containsAllMatcher.
        assertEquals(false, accessor.containsAllMatcher(listOf("channel"), listOf(sport)).invoke(properties))
        // A missing property is neither in nor out of the set.
        assertEquals(false, accessor.containsAllMatcher(listOf("section"), listOf(sport)).invoke(properties))
        assertEquals(true, JsonPathStringEquals(accessor, listOf("channel"), sport).invoke(properties))
    }

    @Test
    fun listElementRulesTestOnlyTheElementsThatPassTheFilter() {
        val items = mapOf("items" to listOf(mapOf("kind" to "video", "secs" to 30.0), mapOf("kind" to "video", "secs" to 90.0), mapOf("kind" to "text", "secs" to 0.0)))
        val isVideo: (Any?) -> Boolean = { accessor.asString(accessor.getProperty(it, listOf("kind"))) == "video" }
        val isLong: (Any?) -> Boolean = { (accessor.asDouble(accessor.getProperty(it, listOf("secs"))) ?: 0.0) > 60 }
        // Of the videos, the 90-second one is long, which is enough here; the text item is
        // filtered out.
        assertEquals(true, ListPredicate(accessor, listOf("items"), isVideo, isLong).invoke(items))
        // The same filter and test fail here, the 30-second video being the one that is not long;
        // a path with no list fails too.
        assertEquals(false, ListLookupMatcher(accessor, listOf("items"), isVideo, isLong).invoke(items))
        assertEquals(false, ListLookupMatcher(accessor, listOf("none"), isVideo, isLong).invoke(items))

        // Averages secs over the elements passing isVideo: (30 + 90) / 2 = 60, where including the
        // text item would give 40.
        val mean = accessor.rangeMatcher(listOf("items"), listOf("secs"), { it }, isVideo)
        val event = object : Event<Any?> {
            override val name = "playlist"
            override fun valueAt(path: List<String>): Any? = accessor.getProperty(items, path)
            override fun rawValueAt(path: List<String>): Any? = valueAt(path)
        }
        assertEquals(60.0, mean(event))
    }
}
