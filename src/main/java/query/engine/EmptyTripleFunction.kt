/*
 * Three-string callback that ignores its arguments and returns Unit.
 */
package query.engine

object EmptyTripleFunction : (String, String, String) -> Unit {
    override fun invoke(p1: String, p2: String, p3: String) = Unit
}
