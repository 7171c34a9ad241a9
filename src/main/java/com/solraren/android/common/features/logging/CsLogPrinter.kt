/*
 * Sends log calls to android.util.Log, filtered by a chosen verbosity level. createPrinter turns a
 * LogType into a Printer. Each Printer forwards only the levels it emits to the shared androidLog
 * wrapper, and the interface defaults make every other call return 0. Printers read androidLog at
 * call time, so replacing it redirects all printers, including existing ones. The p call is
 * written as an info entry.
 */
package com.solraren.android.common.features.logging

import android.util.Log

class CsLogPrinter {
    internal companion object {
        // Log wrapper used by all printers; can be swapped through its setter
        var androidLog: AndroidLog = AndroidLog()
    }

    /**
     * Each method forwards directly to the Log method of the same name and returns its Int result,
     * so tests can swap the static Log calls through the companion field.
     */
    internal class AndroidLog {
        fun d(tag: String, msg: String) = Log.d(tag, msg)
        fun d(tag: String, msg: String, tr: Throwable) = Log.d(tag, msg, tr)
        fun e(tag: String, msg: String) = Log.e(tag, msg)
        fun e(tag: String, msg: String, tr: Throwable) = Log.e(tag, msg, tr)
        fun i(tag: String, msg: String) = Log.i(tag, msg)
        fun i(tag: String, msg: String, tr: Throwable) = Log.i(tag, msg, tr)
        fun v(tag: String, msg: String) = Log.v(tag, msg)
        fun v(tag: String, msg: String, tr: Throwable) = Log.v(tag, msg, tr)
        fun w(tag: String, msg: String, tr: Throwable) = Log.w(tag, msg, tr)
        fun w(tag: String, msg: String) = Log.w(tag, msg)
        fun w(tag: String, tr: Throwable) = Log.w(tag, tr)
    }

    /**
     * Only i and p reach the log, so d, e, v and w calls are silently dropped at this level,
     * including errors and warnings.
     */
    internal class InfoPrinter : CsLogPrinter.Printer {
        override fun i(tag: String, msg: String) = androidLog.i(tag, msg)
        override fun i(tag: String, msg: String, tr: Throwable) = androidLog.i(tag, msg, tr)
        override fun p(tag: String, msg: String) = androidLog.i(tag, msg)
    }

    /**
     * Only p is emitted, as an info entry. Every other call logs nothing and returns 0.
     */
    internal class PublicPrinter : CsLogPrinter.Printer {
        override fun p(tag: String, msg: String) = androidLog.i(tag, msg)
    }

    /**
     * Forwards every level unchanged, with p mapped to info like the other printers.
     */
    internal class VerbosePrinter : CsLogPrinter.Printer {

        override fun d(tag: String, msg: String) = androidLog.d(tag, msg)
        override fun d(tag: String, msg: String, tr: Throwable) = androidLog.d(tag, msg, tr)
        override fun e(tag: String, msg: String) = androidLog.e(tag, msg)
        override fun e(tag: String, msg: String, tr: Throwable) = androidLog.e(tag, msg, tr)
        override fun i(tag: String, msg: String) = androidLog.i(tag, msg)
        override fun i(tag: String, msg: String, tr: Throwable) = androidLog.i(tag, msg, tr)
        override fun v(tag: String, msg: String) = androidLog.v(tag, msg)
        override fun v(tag: String, msg: String, tr: Throwable) = androidLog.v(tag, msg, tr)
        override fun w(tag: String, msg: String) = androidLog.w(tag, msg)
        override fun w(tag: String, msg: String, tr: Throwable) = androidLog.w(tag, msg, tr)
        override fun w(tag: String, tr: Throwable) = androidLog.w(tag, tr)
        override fun p(tag: String, msg: String) = androidLog.i(tag, msg)
    }

    // Every level is a no-op by default; printers override the levels they emit
    interface Printer {
        fun d(tag: String, msg: String): Int = 0
        fun d(tag: String, msg: String, tr: Throwable): Int = 0
        fun e(tag: String, msg: String): Int = 0
        fun e(tag: String, msg: String, tr: Throwable): Int = 0
        fun i(tag: String, msg: String): Int = 0
        fun i(tag: String, msg: String, tr: Throwable): Int = 0
        fun v(tag: String, msg: String): Int = 0
        fun v(tag: String, msg: String, tr: Throwable): Int = 0
        fun w(tag: String, msg: String): Int = 0
        fun w(tag: String, msg: String, tr: Throwable): Int = 0
        fun w(tag: String, tr: Throwable): Int = 0
        fun p(tag: String, msg: String): Int = 0
    }

    /**
     * Output grows in this order: PUBLIC emits only p, INFO adds i, and VERBOSE emits everything.
     */
    enum class LogType {
        PUBLIC,
        INFO,
        VERBOSE,
    }

    /**
     * The else branch covers VERBOSE. Each call builds a new printer. For example,
     * createPrinter(LogType.INFO).e(tag, msg) logs nothing and returns 0.
     */
    fun createPrinter(logType: LogType): CsLogPrinter.Printer = when (logType) {
        LogType.PUBLIC -> PublicPrinter()
        LogType.INFO -> InfoPrinter()
        else -> VerbosePrinter()
    }
}
