package app.session

internal class ScheduledPollMapper(
    private val repository: WorkspaceSessionRepository,
) : Function1<Any?, Any?> {
  /**
   * Builds the session single on the io scheduler and exposes it as a maybe; a failed fetch
   * gives the stored script, if any.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?): Any? = (repository.buildSessionSingle() as io.reactivex.Single<Any>)
      .subscribeOn(io.reactivex.schedulers.Schedulers.io())
      .toMaybe()
      .onErrorResumeNext { error: Throwable -> ErrorFallbackLambda(repository)(error) as io.reactivex.Maybe<Any> }
}
