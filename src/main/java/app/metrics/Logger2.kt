/*
 * Routes log messages, each with a level, to the registered sinks. The global level gates only a
 * when block that writes nothing itself. log(Exception) prints the stack trace into a string and
 * sends it through Log2 as ERROR.
 */
package app.metrics

import java.io.PrintWriter
import java.io.StringWriter

object Logger2 {
    /**
     * Log2.log lets a message through when this level's value is less than or equal to the
     * message's value, so with the default ERROR only ERROR and SILENT messages pass.
     */
    var level = LogLevel.ERROR

    enum class LogLevel(val value: Int) {
        SILENT(value = 6),
        ERROR(value = 5),
        WARNING(value = 4),
        NOTICE(value = 3),
        DEBUG(value = 2),
        VERBOSE(value = 1);

        /**
         * VERBOSE has the lowest value, 1, so this returns true for every level.
         */
        fun isEnabled() = VERBOSE.value <= value
    }

    var sinks: List<LogSink>? = null

    fun interface LogSink {
        fun onLog(level: LogLevel, message: String)
    }

    fun log(e: Exception) {
        // Formats the trace when the level is ERROR or lower, or when at least one sink is set. A
        // null sinks list counts as -1, so with level SILENT and no sinks nothing is formatted.
        if (this.level.value <= LogLevel.ERROR.value || (sinks?.size ?: -1) > 0) {
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            e.printStackTrace(pw)

            val log = sw.toString()
            Log2.log(LogLevel.ERROR, log)
        }
    }

    fun verbose(message: String) = Log2.log(LogLevel.VERBOSE, message)

    object Log2 {
        fun debug(message: String) = log(LogLevel.DEBUG, message)
        fun notice(message: String) = log(LogLevel.NOTICE, message)
        fun error(message: String) = log(LogLevel.ERROR, message)
        fun warning(message: String) = log(LogLevel.WARNING, message)

        fun log(level: LogLevel, message: String) {
            // Every sink receives every message whatever the level setting, and a null sinks list
            // is treated as empty.
            for (sink in sinks ?: arrayListOf()) {
                sink.onLog(level, message)
            }
            if (Logger2.level.value <= level.value) {
                // No level writes anything locally; messages only reach the sinks.
                when (level) {
                    LogLevel.VERBOSE -> {}

                    LogLevel.DEBUG -> {}

                    LogLevel.NOTICE -> {}

                    LogLevel.WARNING -> {}

                    LogLevel.ERROR -> {}

                    LogLevel.SILENT -> {}
                }
            }
        }
    }
}
