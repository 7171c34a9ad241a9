/*
 * Task that sends lookalike and third-party usage data for one user and session to the engine;
 * SyncStateHandler runs it through the sampling metric tracker.
 */
package app.session

import app.session.events.UserIdAndSessionId
import com.welredor.android.engine.model.LookalikeData

internal class EngineUpdateSessionTask(
    private val engine: EngineApi,
    private val userSession: UserIdAndSessionId,
    private val thirdPartyData: Map<String, List<String>>,
    private val lookalikes: LookalikeData,
) : Function0<Unit> {
  override fun invoke() {
    val userSession = this.userSession
    val engine = this.engine
    engine.sendThirdParty(this.lookalikes, userSession.userId, userSession.sessionId, this.thirdPartyData)
  }
}
