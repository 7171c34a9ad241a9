package metrics

internal class UserIdSingleMapper(
    private val metrics: com.welredor.android.metrics.c_2
) : Function1<String, Any> {
    /**
     * Builds a single over SessionCountCallable for this user, subscribed on the scheduler a_2.c.
     */
    override fun invoke(userId: String): Any =
        io.reactivex.internal.operators.single.r_2(SessionCountCallable(metrics, userId))
            .n(io.reactivex.schedulers.a_2.c)
}
