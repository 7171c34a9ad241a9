/*
 * Rx zip function that prefixes third-party usages, lookalike data and online flag with the fixed
 * user session and user-changed flag, giving the Tuple5 SyncStateHandler reads.
 */
package app.session

import app.session.events.UserIdAndSessionId
import com.welredor.android.engine.model.LookalikeData
import arrow.core.Tuple5
import io.reactivex.functions.Function3

internal class ThreeSourceCombiner<T1, T2, T3, R>(
    private val userSession: UserIdAndSessionId,
    private val flag: Boolean,
) : Function3<T1, T2, T3, R> {
  override fun apply(p1: T1 & Any, p2: T2 & Any, p3: T3 & Any): R & Any = Tuple5(
      userSession,
      flag,
      p1 as Map<*, *>?,
      p2 as LookalikeData?,
      p3 as Boolean?,
  ) as (R & Any)
}
