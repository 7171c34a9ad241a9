/*
 * Defines the contract for recording an error report: success is Right(Unit), and Left carries
 * either Unrecorded or OtherFailure wrapping the thrown cause.
 */
package app.errorreporting

import errormodel.ErrorReport
import arrow.core.Either

public interface ErrorRecorder {
    public sealed class RecordResult {
        public data class OtherFailure(val e: Throwable) : RecordResult() {
            override fun toString(): String = "Other(e=$e)"
        }
        public object Unrecorded : RecordResult()
    }

    public suspend fun recordError(error: ErrorReport): Either<RecordResult, Unit>
}
