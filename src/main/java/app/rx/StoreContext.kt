package app.rx

import com.squareup.moshi.Moshi
import reporting.ErrorReporter

/**
 * Bundles what typed stores need, so each key can build its store from a single argument.
 */
internal class StoreContext(
  val repository: Repository,
  val moshi: Moshi,
  val errorReporter: ErrorReporter
)
