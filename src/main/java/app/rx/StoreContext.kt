/*
 * Carries the repository, Moshi instance and error reporter used to build stores;
 * RepositoryFactory aliases it.
 */
package app.rx

import com.squareup.moshi.Moshi
import app.errors.ErrorReporter

internal class StoreContext(
  val repository: Repository,
  val moshi: Moshi,
  val errorReporter: ErrorReporter
)

internal typealias RepositoryFactory = StoreContext
