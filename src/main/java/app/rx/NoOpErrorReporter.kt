/*
 * ErrorReporter whose report ignores every message and error, so failures go unrecorded.
 */
package app.rx

import app.errors.ErrorReporter

class NoOpErrorReporter : ErrorReporter {

  override fun report(message: String, error: Throwable?) {}
}
