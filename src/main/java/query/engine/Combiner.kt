/*
 * Contract for folding values: identity() supplies the starting value, and combine merges two
 * values into one.
 */
package query.engine

interface Combiner<S>  {
    fun identity(): S
    fun combine(left: S, right: S): S
}
