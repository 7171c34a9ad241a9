/*
 * Steps of the usage publishing stream. Row ids stop unchanged batches from repeating, usages
 * missing a user or time are dropped, empty batches are stopped, and each remaining usage is
 * published on its own.
 */
package thirdparty

import app.tpd.TpdUsage
import com.welredor.android.thirdparty.api.model.ThirdPartyDataUsageBody
import io.reactivex.Completable
import io.reactivex.functions.Function

/**
 * The stored usages as a key for distinctUntilChanged: the row ids, so a table that changed
 * without new or removed rows is not published again.
 */
internal object ActiveUsageMapper : Function<List<TpdUsage>, List<Long>> {
    /**
     * The list keeps the table's order, so the same ids in a different order count as a change and
     * are published again.
     */
    override fun apply(usages: List<TpdUsage>): List<Long> = usages.map { it.id }
}

/**
 * Keeps the usages that can be reported: a report needs the user and the time of the use.
 */
internal object LiveStreamInfo : Function<List<TpdUsage>, List<TpdUsage>> {
    override fun apply(usages: List<TpdUsage>): List<TpdUsage> =
        usages.filter { it.userId != null && it.time != null }
}

/** Lets a batch through only when it holds a usage to publish. */
internal object SegmentFlattener : io.reactivex.functions.Predicate<List<TpdUsage>> {
    override fun test(usages: List<TpdUsage>): Boolean = usages.isNotEmpty()
}

/**
 * Publishes one usage: it is taken out of the table and reported to the API; when the report
 * fails with a retryable HTTP code, HttpErrorHandler puts it back for the next attempt. A failure
 * ends here, so the other usages of the batch are still published.
 */
internal class UsagePublisher(
    private val dependencies: Dependencies,
) : Function<TpdUsage, Completable> {
    /**
     * fromAction defers the delete until subscription, and andThen starts the report only after
     * the delete has finished. The !! need the user and time that LiveStreamInfo checks, and they
     * are evaluated when apply builds the chain, before the delete runs.
     */
    override fun apply(usage: TpdUsage): Completable =
        Completable.fromAction { dependencies.dao.delete(usage) }
            .andThen(
                ReportUsageMapper(dependencies)(
                    ThirdPartyDataUsageBody(usage.userId!!, usage.time!!, usage.tpdSegments),
                ),
            )
            .doOnError(HttpErrorHandler(dependencies, usage))
            .onErrorComplete()
}
