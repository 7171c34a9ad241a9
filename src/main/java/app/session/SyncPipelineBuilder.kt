/*
 * Builds, for one user and session, the Single that gathers everything a sync round needs and
 * applies it to the engine. The script is fetched and logged; the current engine and the user's
 * states are looked up in order, passed to StatesStoreUpdater and mapped by
 * LookalikeSegmentsMapper. These are zipped with third-party usages, lookalikes, connectivity and
 * the sync interval, and ScriptRefreshHandler runs on the engine scheduler once all six succeed.
 */
package app.session

import app.log.DebugLog
import app.rx.ConfigMapFunction
import app.rx.ConnectivityMapFunction
import app.cache.event.EventEntity
import app.session.events.UserIdAndSessionId
import io.reactivex.Single
import query.engine.QueryStates

internal class SyncPipelineBuilder(
    private val engine: SessionService,
    private val owner: QueryEngine,
) : Function1<Any?, Any?> {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?): Any? {
    val userIdAndSessionId = p1 as UserIdAndSessionId
    val owner = this.owner
    val scriptSingle = owner.scriptProvider.queryStatesSubject().firstOrError()
    val logger = owner.logger
    val script = DebugLog.logOnSuccess(DebugLog.logOnError(scriptSingle, logger, "fetching script"), logger, FetchedSegmentMessage)
    val userId = userIdAndSessionId.userId
    val engineCallable = CurrentEngineCallable(owner, userId)
    // fromCallable defers reading the current engine until subscription, so each round reads it
    // afresh.
    val engineSingle = Single.fromCallable(engineCallable)
    val statesLookup = SegmentStatesLookup(owner, userId)
    val lookedUp = engineSingle.flatMap {
      statesLookup(it) as Single<Triple<QueryStates, List<EventEntity>, List<Long>>>
    }
    // StatesStoreUpdater sees the triple before LookalikeSegmentsMapper turns it into the states
    // source.
    val withCallback = lookedUp.doOnSuccess(StatesStoreUpdater(owner, userIdAndSessionId))
    val states = withCallback.flatMap { LookalikeSegmentsMapper(owner)(it) as Single<Any> }
    val thirdPartyData = owner.thirdPartyDataProcessor.observeUsages().firstOrError()
    val lookalikes = owner.lookalikeProvider.lookalikeData().firstOrError()
    val connectivity = owner.networkConnectivityProvider.observeStatus().firstOrError()
    val isOnline = connectivity.map(ConnectivityMapFunction(1, ConnectionStateFilter))
    val configuration = owner.configProvider.configuration.firstOrError()
    // zip waits for all six Singles; if any fails, the combined Single fails and the refresh
    // handler does not run.
    val combined = Single.zip(
        script,
        states,
        thirdPartyData,
        lookalikes,
        isOnline,
        configuration.map(ConfigMapFunction(2, StateSyncSettingMapper)),
        SixSourceCombiner<Any, Any, Any, Any, Any, Any, Any>(userIdAndSessionId),
    )
    val engine = this.engine
    val observed = combined.observeOn(engine.scheduler)
    val refreshHandler = ScriptRefreshHandler(engine, owner)
    // The returned Single still emits the tuple; the handler only adds side effects.
    return observed.doOnSuccess { refreshHandler(it) }
  }
}
