package app.sdk

import app.errors.ErrorReporter
import arrow.core.None
import arrow.core.Some

internal class SdkLogger(
    private val sdk: Sdk,
) : ErrorReporter {
    override fun report(message: String, throwable: Throwable?) {
        // The reporter is looked up per report, so reports made in the None state are silently
        // discarded.
        val reporter = when (val state = sdk.components) {
            is None -> state
            is Some -> Some(state.value.errorReporter)
        }
        when (reporter) {
            is None -> {
                /* do nothing */
            }

            is Some -> reporter.value.report(message, throwable)
        }
    }
}
