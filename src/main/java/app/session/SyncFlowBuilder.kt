/*
 * For a pair of user session and user-changed flag, takes the current third-party usages,
 * lookalike data and connectivity status, zips them with the pair into a Tuple5 and runs
 * SyncStateHandler on the engine scheduler.
 */
package app.session

import app.session.events.UserIdAndSessionId
import io.reactivex.Single

internal class SyncFlowBuilder(
    private val scheduler: SessionService,
    private val engine: SessionService,
    private val owner: QueryEngine,
) : Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? {
    val pair = p1 as Pair<*, *>
    val sessionSnapshot = pair.first as UserIdAndSessionId
    val userChanged = pair.second as Boolean
    val owner = this.owner
    // firstOrError takes only the next value of each stream and errors if a stream completes
    // without one.
    val thirdPartyData = owner.thirdPartyDataProcessor.observeUsages().firstOrError()
    val lookalikes = owner.lookalikeProvider.lookalikeData().firstOrError()
    val connectivity = owner.networkConnectivityProvider.observeStatus().firstOrError()
    val isOnline = connectivity.map(ConnectionStateCheck)
    // observeOn moves SyncStateHandler's work onto the scheduler from engineScheduler.
    return Single.zip(thirdPartyData, lookalikes, isOnline, ThreeSourceCombiner<Any, Any, Any, Any>(sessionSnapshot, userChanged))
        .toObservable()
        .distinctUntilChanged()
        .observeOn(this.scheduler.engineScheduler())
        .doOnNext(SimpleConsumer(0, SyncStateHandler(owner, this.engine)))
  }
}
