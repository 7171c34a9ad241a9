/*
 * Turns an error into a fallback Maybe built from the repository's current tokenState. The result
 * is empty when tokenState is None and emits the stored string when it is Some. The Throwable is
 * only cast and never inspected.
 */
package app.session

import io.reactivex.Maybe
import io.reactivex.internal.operators.maybe.MaybeEmpty
import arrow.core.None
import arrow.core.Some

internal class ErrorFallbackLambda(
    val repository: WorkspaceSessionRepository
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any {
        p1 as Throwable
        val sessionState = repository.tokenState
        val safe = when (sessionState) {
            is None -> MaybeEmpty.INSTANCE
            is Some -> Maybe.just(sessionState.value as String)
            else -> throw NoWhenBranchMatchedException()
        }
        return safe as Maybe<*>
    }
}
