package app.session

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

internal class EngineReadyHandler(
    private val owner: QueryEngine,
) : Function1<Any?, Any?> {
  /**
   * Reads one user and session pair, builds the sync pipeline, and hands its result on on the io
   * scheduler.
   */
  override fun invoke(p1: Any?): Any? {
    val engine = p1 as SessionService
    val owner = this.owner
    val sessionIds = owner.sessionIdProvider.getSessionSubject().firstOrError()
    val pipelineBuilder = SyncPipelineBuilder(engine, owner)
    val stateMapper = EngineStateMapper(engine)
    @Suppress("UNCHECKED_CAST")
    return sessionIds.flatMap { pipelineBuilder(it) as Single<Any> }
        .observeOn(Schedulers.io())
        .map { stateMapper(it) as Any }
  }
}
