package com.solraren.android.common.features.logging

/**
 * The SDK's tagged logger. Every message goes through the shared printer, so the log level chosen
 * for the SDK decides what is written.
 */
class Logger(private val tag: String = DEFAULT_TAG) {

    fun d(msg: String) {
        printer.d(tag, msg)
    }

    /**
     * With arguments, the message is a format string filled with them.
     */
    fun i(msg: String, vararg args: Any?) {
        printer.i(tag, format(msg, args))
    }

    /**
     * With arguments, the message is a format string filled with them.
     */
    fun w(msg: String, vararg args: Any?) {
        printer.w(tag, format(msg, args))
    }

    private fun format(msg: String, args: Array<out Any?>): String =
        if (args.isEmpty()) msg else msg.format(*args)

    fun e(msg: String) {
        printer.e(tag, msg)
    }

    fun e(throwable: Throwable, msg: String) {
        printer.e(tag, msg, throwable)
    }

    companion object {
        const val DEFAULT_TAG = "Solraren"

        /**
         * Only public messages are printed until another printer is set.
         */
        @JvmStatic
        var printer: CsLogPrinter.Printer = CsLogPrinter().createPrinter(CsLogPrinter.LogType.PUBLIC)
    }
}
