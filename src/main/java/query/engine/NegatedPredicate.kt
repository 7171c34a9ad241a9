package query.engine

//used to negate the result of a predicate
class NegatedPredicate(val predicate: (Any?) -> Boolean) : Function1<Any?, Boolean> {
    /**
     * Inverts the wrapped predicate's Boolean result for any input, null included.
     */
    override fun invoke(p1: Any?): Boolean {
        return !predicate(p1)
    }
}
