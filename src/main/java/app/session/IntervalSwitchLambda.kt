/*
 * Builds a stream of timer ticks spaced by the given number of seconds and switch-maps each tick
 * through ScheduledPollMapper. A new tick therefore cancels the Maybe still pending from the
 * previous tick.
 */
package app.session

import io.reactivex.Maybe
import arrow.core.None
import arrow.core.Some
import java.util.concurrent.TimeUnit

internal class IntervalSwitchLambda(
    val repository: WorkspaceSessionRepository
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val scale = p1 as Long
        val sessionState = repository.tokenState
        // The token decides the first delay. With None the first tick fires at once; with Some it
        // waits one interval. For example, scale 30 gives ticks at 0, 30, 60 s versus 30, 60 s.
        val timer = when (sessionState) {
            is None -> {
                io.reactivex.Observable.interval(0L, scale, TimeUnit.SECONDS)
            }
            is Some -> {
                sessionState.value
                io.reactivex.Observable.interval(scale, TimeUnit.SECONDS)
            }
            else -> throw NoWhenBranchMatchedException()
        }
        val mapFn = ScheduledPollMapper(repository)
        return timer.switchMapMaybe<Any> { mapFn(it) as Maybe<Any> }
    }
}
