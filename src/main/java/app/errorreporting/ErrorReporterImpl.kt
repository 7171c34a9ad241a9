/*
 * Builds an error report from a message and an optional throwable, then stores it through
 * ErrorRecorder on the IO dispatcher. report sets an atomic flag before launching a coroutine in
 * the supplied scope, so while one report is in flight, further calls return at once; the flag is
 * cleared in finally whatever the outcome. Inside the coroutine, the script version is fetched
 * with a five-second cap and combined with the platform, user, host app and device fields. The
 * recorder's Either result is then logged.
 */
package app.errorreporting

import app.logging.Logger2
import com.welredor.android.internal.errorreporting.db.model.HostApp
import arrow.core.Either
import platform.PlatformProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import app.errors.ErrorReporter
import app.sdk.CurrentMillisFunction
import app.sdk.SdkInfoProvider
import app.sdk.SubjectProvider
import errormodel.ErrorReport
import kotlinx.coroutines.rx2.awaitFirstOrElse
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

internal class ErrorReporterImpl(
  private val errorRecorder: ErrorRecorder,
  private val sessionInfo: SdkInfoProvider,
  private val scriptProvider: SubjectProvider,
  private val platformProvider: PlatformProvider,
  private val appId: String,
  private val appVersion: String?,
  private val manufacturer: String?,
  private val osVersion: String?,
  private val logger: Logger2,
  private val coroutineScope: CoroutineScope,
  private val currentTimeFunc: CurrentMillisFunction
) : ErrorReporter {
  private val dispatcher: CoroutineDispatcher = Dispatchers.IO
  private val isReporting = AtomicBoolean(false)

  override fun report(
    message: String,
    throwable: Throwable?
  ) {
    // Only one report is handled at a time; others are dropped.
    if (!isReporting.compareAndSet(false, true)) return
    // Captured before launching, so the report carries the time of the call rather than the time
    // the coroutine runs.
    val reportedTime = Date(currentTimeFunc())

    coroutineScope.launch(dispatcher) {
      try {
        val jsVersion =
          try {
            // Any timeout or failure falls back to an "Error: <class>" string, so a slow or broken
            // subject cannot stop the report.
            withTimeout(5_000L) {
              scriptProvider
                .queryStatesSubject()
                .onErrorReturn { "Error: ${it::class.qualifiedName}" }
                .awaitFirstOrElse { "Not available" }
                .let { script ->
                  // Uses the text of the script's leading "/*! ... */" header when present.
                  SCRIPT_HEADER_REGEX.matchEntire(script)?.groupValues?.get(1) ?: script
                }.take(100)
            }
          } catch (e: Throwable) {
            "Error: ${e::class.qualifiedName}"
          }

        val platform = platformProvider.currentPlatform()
        val userId = sessionInfo.getUserId()
        val hostApp = HostApp(appId, appVersion)
        // Missing values get placeholder text; for example, a null manufacturer with "13" gives
        // "Manufacturer unavailable (13)".
        val deviceInfo = "${manufacturer ?: "Manufacturer unavailable"} (${osVersion ?: "OS version unavailable"})"

        // The message is cut to 10 240 characters, while the stack trace is kept whole.
        val errorRecord =
          ErrorReport(
            platform = platform,
            sdkVersion = "v1.9.4 (54)",
            sdkVersionJS = jsVersion,
            time = reportedTime,
            errorMessage = message.take(10 * 1024),
            exception = throwable?.stackTraceToString(),
            host = hostApp,
            deviceInfo = deviceInfo,
            isDeletable = false,
            anonUserId = userId
          )

        val recordAttempt = errorRecorder.recordError(errorRecord)
        when (recordAttempt) {
          is Either.Right -> logger.info { "Error successfully added to database" }
          is Either.Left ->
            when (val errorMessage = recordAttempt.value) {
              is ErrorRecorder.RecordResult.OtherFailure -> logger.error(throwable) { "Could not add error to table: ${errorMessage.e}" }
              ErrorRecorder.RecordResult.Unrecorded -> logger.error(throwable) { "Could not add error, error quota reached" }
            }
        }
      } catch (e: Throwable) {
        // Any throw from the platform, user id or recorder calls ends up here and is only logged,
        // with the original throwable attached.
        logger.error(throwable) { "Could not report error due to: $e" }
      } finally {
        isReporting.set(false)
      }
    }
  }
}
