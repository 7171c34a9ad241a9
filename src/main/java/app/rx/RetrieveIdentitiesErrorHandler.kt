/*
 * Function object that passes each error to DebugLog.logError with the logger and a fixed
 * "retrieving identities" message.
 */
package app.rx

import app.log.DebugLog
import app.logging.Logger2

class RetrieveIdentitiesErrorHandler(private val logger: Logger2) :
  (Throwable) -> Unit {

  private val message = "retrieving identities"

  override fun invoke(error: Throwable) {
    DebugLog.logError(error, logger, message)
  }
}
