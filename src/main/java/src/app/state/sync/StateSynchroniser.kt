package app.state.sync

import io.reactivex.Completable

interface StateSynchroniser {

  /**
   * Completes only once the sync stream ends; errors from individual posts are swallowed.
   */
  fun synchronise(): Completable
}
