/*
 * Chooses, from a flag, between publishing stored usages and doing nothing. When enabled, it
 * observes the DAO, skips emissions whose ActiveUsageMapper key equals the previous one, maps and
 * filters them, logs, then publishes every usage of each collection through a new UsagePublisher.
 * Any publish error ends the returned Completable.
 */
package thirdparty

import app.rx.log
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Publishes the stored usages when invoked with `true`, completes right away otherwise.
 */
internal class EnabledUsageHandler(
    private val dependencies: Dependencies
) : (Boolean) -> Completable {

    override fun invoke(enabled: Boolean): Completable =
        when (enabled) {
            true -> dependencies.dao
                .observeAll()
                .distinctUntilChanged(ActiveUsageMapper)
                .map(LiveStreamInfo)
                .filter(SegmentFlattener)
                .log(dependencies.logger, "Attempting to publish usages")
                .flatMapCompletable { usages ->
                    Observable.fromIterable(usages)
                        .flatMapCompletable(UsagePublisher(dependencies))
                }
            // When disabled, the DAO is never touched and the Completable completes at once.
            false -> Completable.complete()
        }
}
