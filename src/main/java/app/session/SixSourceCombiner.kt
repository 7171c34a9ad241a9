/*
 * Rx zip function that flattens six sync sources and the fixed user session into one Tuple10; the
 * second source is a Tuple4 of states, two lists and a segments pair.
 */
package app.session

import app.session.events.UserIdAndSessionId
import com.welredor.android.engine.model.LookalikeData
import arrow.core.Tuple10
import arrow.core.Tuple4
import io.reactivex.functions.Function6
import query.engine.QueryStates

internal class SixSourceCombiner<T1, T2, T3, T4, T5, T6, R>(
    private val userSession: UserIdAndSessionId,
) : Function6<T1, T2, T3, T4, T5, T6, R> {
  override fun apply(p1: T1 & Any, p2: T2 & Any, p3: T3 & Any, p4: T4 & Any, p5: T5 & Any, p6: T6 & Any): R & Any {
    val inputs = p2 as Tuple4<*, *, *, *>
    // Positions here are what ScriptRefreshHandler and EngineStateMapper read.
    return Tuple10(
        p1 as String?,
        userSession,
        inputs.first as QueryStates?,
        inputs.second as List<*>?,
        inputs.third as List<*>?,
        p3 as Map<*, *>?,
        p4 as LookalikeData?,
        inputs.fourth as Pair<*, *>?,
        p5 as Boolean?,
        p6 as Int?,
    ) as (R & Any)
  }
}
