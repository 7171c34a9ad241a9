package app.state.sync

import app.session.SessionService
import io.reactivex.Completable

interface StateSynchroniser {

  /**
   * Keeps the engine's query states synchronised with the state API for as long as it is
   * subscribed.
   */
  fun synchronise(engine: SessionService, queryStatesSource: SessionService, engineScheduler: SessionService): Completable
}
