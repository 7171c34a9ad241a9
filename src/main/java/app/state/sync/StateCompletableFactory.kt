/*
 * Declares how one Completable is built from three session services.
 */
package app.state.sync

import io.reactivex.Completable
import app.session.SessionService

interface StateCompletableFactory {
  fun create(
    stateSynchronizer: SessionService,
    settingsSynchronizer: SessionService,
    queryEngine: SessionService
  ): Completable
}
