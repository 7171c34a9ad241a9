/*
 * Serves third-party segments for a set of aliases from a stored copy and from the API.
 * fetchAliases returns one stream that replays the stored answer, then fetches, stores and emits
 * the fresh one, with each value tagged with its origin.
 */
package thirdparty

import app.net.ReactiveRetryOps
import com.welredor.android.thirdparty.api.ThirdPartyDataApi
import io.reactivex.Observable
import storage.Store

/**
 * Fetches the third-party segments of the user's aliases from the API and keeps the last answer
 * with the aliases it was fetched for.
 */
class ThirdPartyDataStore(
    private val api: ThirdPartyDataApi,
    private val networkErrorHandler: ReactiveRetryOps,
    private val store: Store<Pair<Map<String, String>, Map<String, List<String>>>>,
) : AliasesFetcher {

    /**
     * The stored segments come first when they were fetched for the same aliases, then the API's
     * answer, which replaces them. A failed fetch is logged and ends the stream without an error.
     */
    override fun fetchAliases(
        currentAliases: Map<String, String>,
    ): Observable<Pair<Map<String, List<String>>, AliasesFetcher.Origin>> {
        val stored = store.get()
        // Map equality compares contents, so the stored answer is replayed for equal aliases
        // whatever their order.
        val cached: Observable<Pair<Map<String, List<String>>, AliasesFetcher.Origin>> =
            if (stored != null && stored.first == currentAliases) {
                Observable.just(stored.second to AliasesFetcher.Origin.CACHE)
            } else {
                Observable.empty()
            }
        // Only a successful fetch is saved, and doOnSuccess writes the store before the API value
        // is emitted.
        val fetched = api.getSegments(currentAliases)
            .compose(networkErrorHandler.retryOnError<Map<String, List<String>>>(true) { "Cannot fetch third party data" })
            .doOnSuccess { store.set(currentAliases to it) }
            .map { it to AliasesFetcher.Origin.API }
            .toObservable()
            .onErrorResumeNext(Observable.empty())
        // concatWith subscribes to the fetch only after the cached part completes, so a cached
        // value, when there is one, always comes first.
        return cached.concatWith(fetched)
    }
}
