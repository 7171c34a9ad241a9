package app.session

import app.session.events.UserIdAndSessionId
import com.welredor.android.engine.model.LookalikeData
import functional.CombinedInputs
import functional.IntermediateInputs
import io.reactivex.functions.Function6
import query.engine.QueryStates

/**
 * Packs six zipped sources into CombinedInputs; the second source must be IntermediateInputs
 * holding states, events and segments.
 */
internal class SixSourceCombiner<T1, T2, T3, T4, T5, T6, R>(
    private val userSession: UserIdAndSessionId,
) : Function6<T1, T2, T3, T4, T5, T6, R> {
  override fun apply(p1: T1, p2: T2, p3: T3, p4: T4, p5: T5, p6: T6): R {
    val inputs = p2 as IntermediateInputs<*, *, *, *>
    // The session comes from the constructor, not from any zipped source.
    return CombinedInputs(
        scriptText = p1 as String?,
        session = userSession,
        states = inputs.states as QueryStates?,
        events = inputs.events as List<*>?,
        extraEvents = inputs.extraEvents as List<*>?,
        thirdPartyData = p3 as Map<*, *>?,
        lookalikes = p4 as LookalikeData?,
        segments = inputs.segments as Pair<*, *>?,
        isOnline = p5 as Boolean?,
        statesSize = p6 as Int?,
    ) as R
  }
}
