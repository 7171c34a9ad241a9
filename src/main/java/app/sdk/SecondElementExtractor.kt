/*
 * Returns the second element of whatever pair it is given.
 */
package app.sdk

internal object SecondElementExtractor : Function1<Pair<*, *>, Any?> {
    override fun invoke(pair: Pair<*, *>): Any? = pair.second
}
