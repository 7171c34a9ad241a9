package app.session

import app.rx.KeyedDataStore
import config.ConfigProvider
import io.reactivex.Single
import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import app.sdk.StateSyncJsonFetcher
import app.net.ReactiveRetryOps

internal class WorkspaceSessionRepository(
    val workspaceId: String,
    store: KeyedDataStore<String?>,
    val configProvider: ConfigProvider,
    retryOps: ReactiveRetryOps,
    fetcher: StateSyncJsonFetcher
) : StatesSubjectHolder {
    val store: KeyedDataStore<String?> = store
    val retryOps: ReactiveRetryOps = retryOps
    val fetcher: Function1<String, Single<String>> = fetcher
    /**
     * Mutable so a fresh token can replace the one loaded at startup.
     */
    var tokenState: Option<String>
    val subject: io.reactivex.subjects.BehaviorSubject<String>
    val output: io.reactivex.subjects.BehaviorSubject<String>
    /** The running poll of the script. */
    private val polling: io.reactivex.disposables.Disposable

    init {
        // A stored token is trimmed before use, so "abc " becomes "abc".
        var option: Option<String> = arrow.core.Option.fromNullable(store.get())
        if (option is None) {
            // no-op
        } else if (option is Some) {
            val token = option.value as String
            option = Some(token.trim())
        } else {
            throw NoWhenBranchMatchedException()
        }
        tokenState = option

        // One instance backs both fields, so writes to subject are what output exposes.
        val created = io.reactivex.subjects.BehaviorSubject.create<String>()
        subject = created
        output = created

        // The script is fetched again every state sync interval; the stored one is published
        // first and stands in while a fetch fails. Only a changed script reaches the subject.
        val stored = tokenState
        @Suppress("UNCHECKED_CAST")
        val polled = configProvider.configuration
            .map { (StateSyncSettingMapper(it) as Number).toLong() }
            .distinctUntilChanged()
            .switchMap { IntervalSwitchLambda(this)(it) as io.reactivex.Observable<String> }
        val scripts = if (stored is Some) polled.startWith(stored.value) else polled
        val forward = SubjectForwardLambda(this)
        // A failing configuration stream ends the polling; fetch errors never reach here.
        polling = scripts.distinctUntilChanged().subscribe({ forward(it) }, { })
    }

    override fun queryStatesSubject(): io.reactivex.subjects.BehaviorSubject<String> {
        return output
    }

    fun buildSessionSingle(): Single<*> {
        val get = fetcher.invoke(workspaceId)

        // The fetched string is trimmed before the retry stage, so retries see the same trimmed
        // form.
        val single1 = get.map(TrimmedStringMapper)

        // A failure is retried; one that persists is logged as a script error and reaches the
        // subscriber.
        val retry = retryOps.retryOnError<String>(false, LogScriptErrorMessage)
        val single2 = single1.compose(retry)

        val fn2 = UserIdChangeHandler(this)
        val consumer = ConsumerDispatcher(0, fn2)
        // The consumer runs for each success after retries, and the handler gets this repository.
        return single2.doOnSuccess(consumer)
    }
}
