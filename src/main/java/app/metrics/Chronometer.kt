/*
 * Measures elapsed milliseconds from start(), using System.nanoTime so that wall-clock changes do
 * not shift it. pause() folds any open resume interval into accumulated and records a stop time.
 * elapsed() then adds accumulated to the time between start and either the stop time or now.
 * Before start() it returns -1.
 */
package app.metrics

class Chronometer {
    var startTime: Long? = null
    var stopTime: Long? = null
    var resumeTime: Long? = null
    var accumulated = 0L

    fun elapsed(ended: Boolean): Long {
        val t = now()
        var total = -1L

        startTime?.let { start ->
            if (ended && stopTime == null) {
                // With ended set and no stop time, pause() sets stopTime and calls elapsed again;
                // that call sees a stop time, so the recursion ends there.
                pause()
            }
            val paused =
                resumeTime?.let { resume ->
                    t - resume
                } ?: 0L

            // Example: start at 1000 and now at 1500, with no stop or resume, gives 0 - 0 + 500 =
            // 500.
            total = accumulated - paused + ((stopTime ?: t) - start)
        }

        return total
    }

    fun reset() {
        startTime = null
        stopTime = null
        resumeTime = null
        accumulated = 0L
    }

    fun start() {
        startTime = now()
        stopTime = null
        accumulated = 0L
    }

    fun pause(): Long {
        resumeTime?.let { resume ->
            accumulated -= (now() - resume)
            resumeTime = null
        }

        stopTime = now()

        return elapsed(ended = true)
    }

    companion object {
        fun now(): Long = System.nanoTime() / 1000000
    }
}
