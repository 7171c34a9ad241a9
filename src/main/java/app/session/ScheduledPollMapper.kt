package app.session

internal class ScheduledPollMapper(
    private val repository: WorkspaceSessionRepository,
) : Function1<Any?, Any?> {
  /**
   * Builds the session single on the repository scheduler and exposes it as a maybe.
   */
  override fun invoke(p1: Any?): Any? = io.reactivex.internal.operators.maybe.v_2(repository.buildSessionSingle().e(repository.scheduler.get()).q())
}
