/*
 * Tests CRDTStateSerializer and StateMergeOps.mergeResults through JSON text. parse and write
 * convert with kotlinx.serialization, and the tests compare written JSON or parsed structure
 * instead of building states by hand. Merges pass StateMerger as the callback for each node, or a
 * ResultCombiner under RemoveMergeStrategy to take a difference.
 */
package app.expr

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

/** The query state's JSON form and its merge and diff rules. */
class CRDTStateTest {

    private fun parse(text: String): CRDTState = Json.decodeFromString(CRDTStateSerializer, text)

    private fun write(state: CRDTState): String = Json.encodeToString(CRDTStateSerializer, state)

    @Test
    fun stepCountsAndBoundsSurviveAWriteAndARead() {
        // The leading string becomes the node's commands: one AddOperation with n=2 and one
        // MaxOperation(1). Writing gives back identical text, and reading that text gives an equal
        // state.
        val state = parse("""["b5p2v",3,4,7]""")

        assertEquals(
            listOf(PathStep.AddOperation(2, NumericValue.LongValue(5)), PathStep.MaxOperation(1)),
            state.state.value()!!.commands,
        )
        assertEquals("""["b5p2v",3,4,7]""", write(state))
        assertEquals(state, parse(write(state)))
    }

    @Test
    fun addingMergeSumsCountersAndKeepsTheGreaterMaximum() {
        // [2,5] merged with [3,4] gives [5,5]. The first values are added (2+3=5), and the second
        // keeps the larger value (max(5,4)=5).
        val merged = StateMergeOps.mergeResults(
            MergeStrategy.AddMergeStrategy,
            parse("""["pv",2,5]"""),
            parse("""["pv",3,4]"""),
            StateMerger,
        )

        assertEquals("""["pv",5,5]""", write(merged))
    }

    @Test
    fun windowMergeKeepsTheLaterBoundAndDropsOlderGroups() {
        // Bounds 3 and 5 merge to 5. The group keyed 3 from the older side is gone rather than
        // merged in.
        val merged = StateMergeOps.mergeResults(
            MergeStrategy.AddMergeStrategy,
            parse("""["w",3,{"3":["p",1]}]"""),
            parse("""["w",5,{"5":["p",2]}]"""),
            StateMerger,
        )

        assertEquals("""["w",5,{"5":["p",2]}]""", write(merged))
    }

    @Test
    fun mapMergeOfManyKeysKeepsEveryKeyAndAddsTheSharedOnes() {
        // One side holds all 100000 keys and the other holds the 50000 even ones. After the merge
        // every key is present, even keys sum to 2 and odd keys stay at 1. This size also puts
        // mergeSortedEntries through a very long run of tail calls.
        fun map(keys: IntProgression) = parse(keys.joinToString(",", "[{", "}]") { "\"k$it\":[\"pv\",1]" })

        val merged = StateMergeOps.mergeResults(
            MergeStrategy.AddMergeStrategy,
            map(0 until 100_000),
            map(0 until 100_000 step 2),
            StateMerger,
        )

        val entries = ((merged.state.value()!!.payload as Payload.StringGroup).value as SelectorFactories.MapValueSelector).value
        assertEquals(100_000, entries.size)
        assertEquals("""["pv",2]""", write(entries["k0"]!!))
        assertEquals("""["pv",1]""", write(entries["k1"]!!))
    }

    @Test
    fun diffAgainstTheSameStateIsEmptyAndAgainstNothingIsTheState() {
        val state = parse("""["p",4]""")
        // A state diffed with itself must give CRDTState.EMPTY, and a state diffed against
        // CRDTState.EMPTY must come back unchanged.
        val diff = ResultCombiner(MergeStrategy.RemoveMergeStrategy, null)

        assertEquals(CRDTState.EMPTY, StateMergeOps.mergeResults(MergeStrategy.RemoveMergeStrategy, state, state) { l, r ->
            diff(Result.Value(l), Result.Value(r))
        })
        assertEquals(state, StateMergeOps.mergeResults(MergeStrategy.RemoveMergeStrategy, state, CRDTState.EMPTY) { l, r ->
            diff(Result.Value(l), Result.Value(r))
        })
    }

    @Test
    fun malformedEntriesBecomeErrorsThatAreWrittenBack() {
        // A non-numeric string and an object both become Result.Error values, the object as the
        // text {object}. Writing puts that text back, so the object's fields are lost.
        val state = parse("""["pv","x",{"a":1}]""")

        assertEquals(
            listOf(Result.Error("x"), Result.Error("{object}")),
            (state.state.value()!!.payload as Payload.Tuple).value,
        )
        assertEquals("""["pv","x","{object}"]""", write(state))
    }
}
