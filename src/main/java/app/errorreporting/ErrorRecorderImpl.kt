/*
 * Saves an error report to the store with a retention cutoff and a size limit read from the
 * current configuration, then maps the outcome onto ErrorRecorder results.
 */
package app.errorreporting

import arrow.core.NonFatal
import config.ConfigProvider
import errorstore.ErrorStore
import errormodel.ErrorReport
import arrow.core.Either
import java.util.Date
import java.util.concurrent.TimeUnit

public class ErrorRecorderImpl(
    val errorStore: ErrorStore,
    val configProvider: ConfigProvider,
    val clock: () -> Long,
): ErrorRecorder {
    override suspend fun recordError(error: ErrorReport): Either<ErrorRecorder.RecordResult, Unit> {
        return try {
            // A null configuration makes MissingConfigSupplier throw NoSuchElementException, which
            // the catch below returns as OtherFailure.
            val config = configProvider.currentConfiguration() ?: MissingConfigSupplier()
            // The cutoff is now minus the retention period: with a clock of 100000 ms and 60 s
            // retention, it is Date(40000).
            val retentionWindowBoundary = Date(clock().minus(TimeUnit.MILLISECONDS.convert(config.errorsRetentionSeconds, TimeUnit.SECONDS)))
            val result = errorStore.save(error, retentionWindowBoundary, config.errorsCacheSizeLimit)

            // A null save result is returned as Unrecorded, not as a failure.
            if (result != null) {
                Either.Right(Unit)
            } else {
                Either.Left(ErrorRecorder.RecordResult.Unrecorded)
            }
        } catch (t: Throwable) {
            // Fatal throwables are rethrown; only non-fatal ones become OtherFailure.
            if (!NonFatal(t))
                throw t
            else
                Either.Left(ErrorRecorder.RecordResult.OtherFailure(t))
        }
    }
}
