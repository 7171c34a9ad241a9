/*
 * Walks the text once through the tables, one state per character, and stops at the first ending
 * state. The arrays are indexed by state, and the goto and fail rows of a state must have the same
 * length.
 */
package matcher

/**
 * Pattern automaton sent with the query definitions (JsonExpressionEvaluator.buildAhoCorasickTable):
 * state i moves on the character goto[i][j] to the state fail[i][j], falls back to the state
 * sums[i] (its suffix link; the root is state 0) when no character matches, and ends a pattern
 * when endStates[i] is set.
 */
class AhoCorasick(
    private val goto: Array<CharArray>,
    private val fail: Array<IntArray>,
    private val sums: IntArray,
    private val endStates: BooleanArray,
) {
    /** True when some pattern occurs in [text]. */
    fun matches(text: String): Boolean {
        // No states means no patterns, so nothing matches.
        if (endStates.isEmpty()) return false
        var state = 0
        // An ending root matches every text, including the empty one.
        if (endStates[state]) return true
        for (c in text) {
            var next = step(state, c)
            // Follows suffix links until a transition exists or the root is reached. Example:
            // goto[0]=[a], fail[0]=[1], goto[1]=[b], fail[1]=[2], sums[1]=0, with endStates[2]
            // set. On the text aab, the second a fails in state 1, falls back to 0 and moves to 1,
            // and then b reaches 2 and matches.
            while (next < 0 && state != 0) {
                state = sums[state]
                next = step(state, c)
            }
            // At the root with no transition, the walk stays at the root.
            state = if (next < 0) 0 else next
            if (endStates[state]) return true
        }
        return false
    }

    private fun step(state: Int, c: Char): Int {
        // A linear search in the state's row, where the first equal character wins.
        val index = goto[state].indexOf(c)
        return if (index < 0) -1 else fail[state][index]
    }
}
