/*
 * Calls its listeners every intervalMs on a Handler, passing the milliseconds since start() as
 * measured by an internal Chronometer. Each tick reposts itself while running is true, and stop()
 * clears the flag and removes any pending tick.
 */
package app.metrics

import android.os.Handler
import android.os.Looper

import java.util.ArrayList

class RepeatingTimer(listener: TickListener, intervalMs: Long) {
    fun interface TickListener {
        fun onTick(ms: Long)
    }

    var intervalMs: Long = 0
        set(value) {
            field = value
        }
    val listeners = ArrayList<TickListener>(1)
    /**
     * A thread without a looper cannot create Handler(), so the main looper is used instead, and
     * ticks then run on the main thread.
     */
    private val handler = if (Looper.myLooper() == null) Handler(Looper.getMainLooper()) else Handler()
    private val tickRunnable: Runnable = Runnable {
        listeners.forEach { it.onTick(chronometer.elapsed(ended = false)) }
        // The running flag is checked after the listeners run, so a listener that calls stop()
        // prevents the next post.
        if (running) {
            handler.postDelayed(tickRunnable, intervalMs)
        }
    }
    val chronometer = Chronometer()
    var running: Boolean = false

    init {
        this.intervalMs = intervalMs
        listeners.add(listener)
    }

    fun start() {
        // Calling start again while running is ignored, so the chronometer is not reset and no
        // second chain of ticks begins.
        if (!running) {
            running = true
            chronometer.start()
            handler.postDelayed(tickRunnable, intervalMs)
            Logger2.Log2.notice("Timer started: every $intervalMs ms")
        }
    }

    fun stop() {
        if (running) {
            running = false
            handler.removeCallbacks(tickRunnable)
        }
    }
}
