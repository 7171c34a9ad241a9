/*
 * Checks how ThirdPartyDataStore.fetchAliases mixes stored segments with a fresh API answer. The
 * store holds the aliases together with the segments fetched for them, and the stored segments are
 * emitted first, tagged CACHE, only when the aliases match. The API answer follows, tagged API,
 * and replaces the stored pair. A failed fetch is retried once before the stream ends quietly.
 */
package thirdparty

import app.logging.Logger2
import app.net.NetworkErrorHandlerImpl
import com.welredor.android.thirdparty.api.ThirdPartyDataApi
import com.welredor.android.thirdparty.api.model.ThirdPartyDataUsageBody
import io.reactivex.Completable
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import storage.Store
import java.io.IOException
import java.util.concurrent.TimeUnit

class ThirdPartyDataStoreTest {

    private val logger = object : Logger2 {
        override fun log(throwable: Throwable?, message: () -> Any?) = Unit
        override fun debug(throwable: Throwable?, message: () -> Any?) = Unit
        override fun info(throwable: Throwable?, message: () -> Any?) = Unit
        override fun warn(throwable: Throwable?, message: () -> Any?) = Unit
        override fun error(throwable: Throwable?, message: () -> Any?) = Unit
    }

    /**
     * Keeps the value in memory; getRaw is just its toString.
     */
    private class MemoryStore<T>(var value: T? = null) : Store<T> {
        override fun getRaw(): String? = value?.toString()
        override fun set(value: T?) { this.value = value }
        override fun get(): T? = value
    }

    /**
     * answer is called on every getSegments call, so each fetch gets a fresh Single.
     */
    private class Api(private val answer: () -> Single<Map<String, List<String>>>) : ThirdPartyDataApi {
        override fun reportUsage(body: ThirdPartyDataUsageBody): Completable = Completable.complete()
        override fun getSegments(aliases: Map<String, String>) = answer()
    }

    private val aliases = mapOf("gam" to "alias-1")

    @Test
    fun storedSegmentsComeFirstOnlyForTheSameAliasesAndTheAnswerReplacesThem() {
        val store = MemoryStore(aliases to mapOf("old" to listOf("s0")))
        val fetcher = ThirdPartyDataStore(
            Api { Single.just(mapOf("new" to listOf("s1"))) }, NetworkErrorHandlerImpl(logger, 0L), store,
        )

        // toList gathers every emission up to completion; the timeout keeps a stream that never
        // ends from blocking the test.
        val sameAliases = fetcher.fetchAliases(aliases).toList().timeout(5, TimeUnit.SECONDS).blockingGet()
        assertEquals(
            listOf(
                mapOf("old" to listOf("s0")) to AliasesFetcher.Origin.CACHE,
                mapOf("new" to listOf("s1")) to AliasesFetcher.Origin.API,
            ),
            sameAliases,
        )
        assertEquals(aliases to mapOf("new" to listOf("s1")), store.value)

        // alias-2 differs from the stored alias-1, so nothing is taken from the store and only the
        // API answer comes out.
        val otherAliases = fetcher.fetchAliases(mapOf("gam" to "alias-2")).toList().timeout(5, TimeUnit.SECONDS).blockingGet()
        assertEquals(listOf(mapOf("new" to listOf("s1")) to AliasesFetcher.Origin.API), otherAliases)
    }

    @Test
    fun aFailedFetchEndsWithoutErrorAndKeepsTheStoredSegments() {
        val stored = aliases to mapOf("old" to listOf("s0"))
        val store = MemoryStore(stored)
        var calls = 0
        // The fake's defer counts every subscription, that is, every attempt at the fetch.
        val fetcher = ThirdPartyDataStore(
            Api { Single.defer { calls++; Single.error<Map<String, List<String>>>(IOException("offline")) } },
            NetworkErrorHandlerImpl(logger, 0L),
            store,
        )

        val emitted = fetcher.fetchAliases(aliases).toList().timeout(5, TimeUnit.SECONDS).blockingGet()

        // The fetch error is swallowed: only the stored segments come out, and the stream
        // completes.
        assertEquals(listOf(stored.second to AliasesFetcher.Origin.CACHE), emitted)
        assertEquals(stored, store.value)
        // a network failure is retried once before giving up
        assertEquals(2, calls)
    }
}
