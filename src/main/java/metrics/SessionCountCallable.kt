package metrics

import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import java.util.concurrent.Callable

@Suppress("USELESS_CAST")
internal class SessionCountCallable(
    private val owner: com.welredor.android.metrics.MetricsRepository,
    private val userId: String
) : Callable<Int> {
    /**
     * Returns the session count for userId, computing and caching it on a miss.
     */
    override fun call(): Int {
        val store = owner.storage
        // The stored (userId, count) pair only counts for the user it was saved for
        var cached: Option<*> = Option.fromNullable(store.get())
        // A cached pair saved for a different user is treated as absent.
        cached = when (cached) {
            is None -> cached
            is Some<*> -> if ((cached.value as Pair<*, *>).first == userId) Some(cached.value) else None
        }
        // Keeps only the count half of the pair.
        cached = when (cached) {
            is None -> cached
            is Some<*> -> Some(((cached.value as Pair<*, *>).second as Number).toInt())
        }
        return when (cached) {
            is None -> {
                // On a miss the count comes from owner.chanceBuilder and is stored with userId, so the next
                // call for this user reuses it.
                val count = (owner.chanceBuilder.invoke() as Number).toInt()
                store.set(Pair(userId, count))
                count
            }
            is Some<*> -> (cached.value as Number).toInt()
        }
    }
}
