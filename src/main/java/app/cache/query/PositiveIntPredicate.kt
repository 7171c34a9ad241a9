/*
 * Answers true only for integers above zero; zero and negatives fail.
 */
package app.cache.query

object PositiveIntPredicate : kotlin.jvm.functions.Function1<Int, Boolean> {
    override operator fun invoke(p1: Int): Boolean = p1 > 0
}
