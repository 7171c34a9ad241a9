/*
 * Statement handler that ignores its three strings and returns Unit.
 */
package query.engine

internal object NoOpFunction : Function3<String, String, String, Unit> {
    override fun invoke(p1: String, p2: String, p3: String) = Unit
}
