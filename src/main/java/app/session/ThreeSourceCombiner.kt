package app.session

import app.session.events.UserIdAndSessionId
import com.welredor.android.engine.model.LookalikeData
import functional.SessionInputs
import io.reactivex.functions.Function3

internal class ThreeSourceCombiner<T1, T2, T3, R>(
    private val userSession: UserIdAndSessionId,
    private val flag: Boolean,
) : Function3<T1, T2, T3, R> {
  /**
   * Wraps three zipped values with the fixed session and flag into SessionInputs.
   */
  override fun apply(p1: T1, p2: T2, p3: T3): R = SessionInputs(
      session = userSession,
      flag = flag,
      thirdPartyData = p1 as Map<*, *>?,
      lookalikes = p2 as LookalikeData?,
      isOnline = p3 as Boolean?,
  ) as R
}
