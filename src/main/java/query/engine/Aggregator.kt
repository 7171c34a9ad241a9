package query.engine

/**
 * Evaluator bundle: holds a reducer (produces summary) and monoid (combines summaries) plus final projection.
 */
interface Aggregator<MonoidState, P> {
    /**
     * Turns a combined state into the final typed result.
     */
    fun evaluate(queryResult: QueryContext, state: MonoidState): EvalResult
    fun reducer(): Aggregator2<MonoidState, P>
    /**
     * Combines states; zero() must be the identity for combine.
     */
    fun monoid(): Combiner<MonoidState>
}
