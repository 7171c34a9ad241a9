package app.session

import app.rx.SessionFlatMapFunction

internal class EngineReadyHandler(
    private val owner: QueryEngine,
) : Function1<Any?, Any?> {
  /**
   * Reads one user and session pair, builds the sync pipeline, and runs it on a Schedulers
   * scheduler.
   */
  override fun invoke(p1: Any?): Any? {
    val engine = p1 as SessionService
    val owner = this.owner
    val sessionIds = owner.sessionIdProvider.userIdAndSessionId().firstOrError()
    val pipelineBuilder = SyncPipelineBuilder(engine, owner)
    return io.reactivex.internal.operators.single.v_2(
        io.reactivex.internal.operators.single.n_2(sessionIds, SessionFlatMapFunction(1, pipelineBuilder)).j(io.reactivex.schedulers.Schedulers.c),
        MultiHandler(1, EngineStateMapper(engine)),
    )
  }
}
