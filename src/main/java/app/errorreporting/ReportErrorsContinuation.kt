/*
 * Converts a batch of error reports into API request bodies and sends them all in one reportError
 * call, returning whatever that call returns.
 */
package app.errorreporting

import com.welredor.android.internal.errorreporting.api.ErrorsApi
import com.welredor.android.internal.errorreporting.api.model.ErrorReportBody
import errormodel.ErrorReport

public class ReportErrorsContinuation(
    val api: ErrorsApi,
    val errors: List<ErrorReport>,
) {

    suspend fun invoke(): Any? {
        // Fields are passed by position, so their order must match the ErrorReportBody
        // constructor. The stack trace is split on newlines into a list and stays null when
        // absent.
        val body = errors.map { e ->
            ErrorReportBody(
                e.source,
                e.name,
                e.message,
                e.type,
                e.timestamp,
                e.appVersion,
                e.osVersion,
                e.stackTrace?.split("\n"),
                e.sdkVersion,
                e.hostApp,
                e.appId,
            )
        }
        return api.reportError(body)
    }
}
