package app.state.sync

import io.reactivex.Completable

/**
 * The legacy state sync: posts the cached user state, then each state handed to it later.
 */
interface StateRepository {

  /**
   * Completes only once the sync stream ends; errors from individual posts are swallowed.
   */
  fun synchronise(): Completable
}
