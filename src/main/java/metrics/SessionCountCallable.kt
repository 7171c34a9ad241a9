package metrics

import com.google.android.gms.internal.cast.q1_2
import java.util.concurrent.Callable

@Suppress("USELESS_CAST")
internal class SessionCountCallable(
    private val owner: com.welredor.android.metrics.c_2,
    private val userId: String
) : Callable<Int> {
    /**
     * Returns the session count for userId, computing and caching it on a miss.
     */
    override fun call(): Int {
        val store = owner.d
        // The stored (userId, count) pair only counts for the user it was saved for
        var cached: f7.c_2<*> = q1_2.m(store.get())
        // A cached pair saved for a different user is treated as absent.
        cached = when (cached) {
            is f7.b_2 -> cached
            is f7.d_2<*> -> if ((cached.a as Pair<*, *>).first == userId) f7.d_2(cached.a) else f7.b_2
        }
        // Keeps only the count half of the pair.
        cached = when (cached) {
            is f7.b_2 -> cached
            is f7.d_2<*> -> f7.d_2(((cached.a as Pair<*, *>).second as Number).toInt())
        }
        return when (cached) {
            is f7.b_2 -> {
                // On a miss the count comes from owner.j and is stored with userId, so the next
                // call for this user reuses it.
                val count = (owner.j.invoke() as Number).toInt()
                store.put(Pair(userId, count))
                count
            }
            is f7.d_2<*> -> (cached.a as Number).toInt()
        }
    }
}
