package metrics

internal class UserIdSingleMapper(
    private val metrics: com.welredor.android.metrics.MetricsRepository
) : Function1<String, Any> {
    /**
     * Builds a single over SessionCountCallable for this user, subscribed on the io scheduler.
     */
    override fun invoke(userId: String): Any =
        io.reactivex.Single.fromCallable(SessionCountCallable(metrics, userId))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
}
