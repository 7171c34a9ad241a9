/*
 * Error callback that puts a usage back into the DAO only for HTTP errors with a retryable status
 * code.
 */
package thirdparty

import app.http.isRetryableCode
import app.tpd.TpdUsage
import retrofit2.HttpException

internal class HttpErrorHandler(
    private val dependencies: Dependencies,
    private val usage: TpdUsage
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // Non-HTTP errors and non-retryable codes are dropped without a trace here.
        if (error is HttpException && isRetryableCode(error.code())) dependencies.dao.insert(usage)
    }
}
