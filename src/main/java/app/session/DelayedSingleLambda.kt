/*
 * Casts the argument to Long, which fails for any other type, then wraps engine.queryEngine in
 * Single.just.
 */
package app.session

import io.reactivex.Single

internal class DelayedSingleLambda(
    val engine: QueryEngine
) : Function1<Any, Any> {
    override fun invoke(p1: Any): Any {
        p1 as Long
        return Single.just(engine.queryEngine)
    }
}
