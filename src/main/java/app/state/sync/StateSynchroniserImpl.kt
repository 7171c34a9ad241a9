/*
 * Posts legacy user state to the query state API. A cached user state, if there is one, goes
 * first, followed by every pair later pushed into sentStateSubject. Each post carries the device
 * id and 0L and is retried through the network error handler. On success the cache is cleared if
 * it still holds that user, and failures complete quietly, so one failed post does not end the
 * stream.
 */
package app.state.sync

import app.net.ReactiveRetryOps
import app.rx.KeyedDataStore
import app.session.DeviceIdProvider
import com.welredor.android.state.api.QueryStateApi
import com.welredor.android.state.api.model.StateBody
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

internal class StateSynchroniserImpl(
  internal val stateCache: KeyedDataStore<Pair<String, String>>,
  private val deviceIdProvider: DeviceIdProvider,
  private val queryStateApi: QueryStateApi,
  private val networkErrorHandler: ReactiveRetryOps
) : StateRepository {

  private val sentStateSubject: PublishSubject<Pair<String, String>> = PublishSubject.create()

  override fun synchronise(): Completable {
    // The cache is read once, when synchronise is called, not when the result is subscribed.
    val cachedUserState = stateCache.get()?.let { Maybe.just(it) } ?: Maybe.empty()

    return cachedUserState.toObservable()
      .concatWith(sentStateSubject)
      .subscribeOn(Schedulers.io())
      .map { (userId, state) -> Triple(userId, state, deviceIdProvider.getDeviceId().id) }
      .flatMapCompletable { (userId, state, deviceId) ->
        Completable.fromSingle(
          queryStateApi.synchroniseLegacyState(StateBody(userId, deviceId, state, 0L), false)
        )
          .compose(networkErrorHandler.completableRetryOnError(logEnabled = true, errorMessageFunc = LegacyStateErrorMessage))
          .doOnComplete(ClearUserStateTask(this, userId))
          .onErrorComplete()
      }
  }
}
