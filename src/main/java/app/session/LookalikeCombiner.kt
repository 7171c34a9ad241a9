/*
 * Zip combiner that flattens four values plus a fixed script into one Tuple6.
 */
package app.session

import app.session.events.UserIdAndSessionId
import arrow.core.Tuple6
import com.welredor.android.engine.model.Event
import com.welredor.android.engine.model.LookalikeData

internal class LookalikeCombiner<T1, T2, T3, T4, R>(private val script: String) :
    io.reactivex.functions.Function4<T1, T2, T3, T4, R>{
    /**
     * The first value must be a Pair and is split into two slots: (session, [e1]), map, data, true
     * gives (script, session, [e1], map, data, true). A value of the wrong type throws
     * ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(
        it1: T1 & Any,
        it2: T2 & Any,
        it3: T3 & Any,
        it4: T4 & Any
    ): R & Any = Tuple6(
        script,
        (it1 as Pair<UserIdAndSessionId, List<Event>>).first,
        it1.second,
        it2 as Map<String, List<String>>,
        it3 as LookalikeData,
        it4 as Boolean
    ) as (R & Any)
}
