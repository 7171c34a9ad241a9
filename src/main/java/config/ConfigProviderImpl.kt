/*
 * Keeps configurations in a BehaviorSubject. init seeds it from the store, synchronize pushes each
 * fetched result, and both readers draw from it.
 */
package config

import app.net.ReactiveRetryOps
import com.welredor.android.config.api.model.SdkConfiguration
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Publishes the stored configuration of [key] at once, and each fetched one that differs.
 */
internal class ConfigProviderImpl(
    private val key: String,
    private val source: ApiConfigSource,
    private val networkErrorHandler: ReactiveRetryOps,
) : ConfigProvider {
    /**
     * Declared before init so that the subject exists when init seeds it. Moving it below init
     * would make init touch an uninitialised property.
     */
    private val subject: BehaviorSubject<SdkConfiguration> = BehaviorSubject.create()

    init {
        source.stored(key)?.let { subject.onNext(it) }
    }

    override val configuration: Observable<SdkConfiguration> = subject.distinctUntilChanged()

    override fun currentConfiguration(): SdkConfiguration? = subject.value

    /**
     * ApiConfigSource's doOnSuccess sits upstream, so the store is written before the subject is
     * updated. An error that reaches this point publishes nothing.
     */
    override fun synchronize(): Completable =
        source.fetch(key)
            .compose(networkErrorHandler.retryOnError<SdkConfiguration>(true) { "Error fetching configuration" })
            .doOnSuccess { subject.onNext(it) }
            .ignoreElement()
}
