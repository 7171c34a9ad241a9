package app.sdk

import app.errors.ErrorReporter
import f7.b_2
import f7.d_2

internal class SdkLogger(
    private val sdk: Sdk,
) : ErrorReporter {
    override fun report(message: String, throwable: Throwable?) {
        // The reporter is looked up per report, so reports made in the b_2 state are silently
        // discarded.
        val reporter = when (val state = sdk.state) {
            is b_2 -> state
            is d_2 -> d_2(state.a.errorReporter())
        }
        when (reporter) {
            is b_2 -> {
                /* do nothing */
            }

            is d_2 -> reporter.a.report(message, throwable)
        }
    }
}
