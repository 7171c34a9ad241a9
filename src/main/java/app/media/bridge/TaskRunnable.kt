/*
 * Runs one of four actions chosen by kind, with target and argument cast per case. Kind 2 records
 * an event under its key and then either flushes at once or arms a single delayed flush. The last
 * case delivers argument as the success value to the observer's inner c.
 */
package app.media.bridge

import android.util.Pair

import java.util.concurrent.TimeUnit

import y8.o_2

class TaskRunnable(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val argument: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val listener = target as l3.w1_2.a_2
                val pair = argument as Pair<*, *>
                listener.`this$0`.h.W(pair.first as Int, pair.second as y3.w_2.b_2)
            }
            1 -> {
                val runnable = target as b7.a0_2
                val future = argument as c7.c_2<Any?>
                // Unless runnable.a.a is a c7.a_2.b_2, the future is completed from the
                // foreground-info future; otherwise it is cancelled with interruption allowed.
                if (runnable.a.a !is c7.a_2.b_2) {
                    future.j(runnable.d.getForegroundInfoAsync())
                } else {
                    future.cancel(true)
                }
            }
            2 -> {
                val accessTokenAppId = target as y8.a_2
                val appEvent = argument as y8.d_2
                if (!r9.a_2.b(y8.k_2::class.java)) {
                    try {
                        val eventCollection = y8.k_2.c
                        // Lookup and add happen under the collection's lock, and a null state for
                        // the key drops the event.
                        synchronized(eventCollection) {
                            val sessionEventsState = eventCollection.d(accessTokenAppId)
                            sessionEventsState?.a(appEvent)
                        }
                        // A flush needs both a policy other than EXPLICIT_ONLY and a count above
                        // k_2.b; otherwise a 15-second task is scheduled only when e is null, so
                        // repeated events share one pending task.
                        if (o_2.a_2.b() != y8.m_2.b_2.EXPLICIT_ONLY && y8.k_2.c.c() > y8.k_2.b) {
                            y8.k_2.d(y8.r_2.EVENT_THRESHOLD)
                        } else if (y8.k_2.e == null) {
                            y8.k_2.e = y8.k_2.d.schedule(y8.k_2.f, 15L, TimeUnit.SECONDS)
                        }
                    } catch (e: Throwable) {
                        r9.a_2.a(y8.k_2::class.java, e)
                    }
                }
            }
            else -> {
                val observer = target as com.uber.rxdogtag.DogTagSingleObserver<Any?>
                observer.c.onSuccess(argument)
            }
        }
    }
}
