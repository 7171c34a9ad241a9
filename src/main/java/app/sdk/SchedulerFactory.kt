/*
 * Each invoke starts a new single-thread executor, so invoking it twice yields two independent
 * engine threads.
 */
package app.sdk

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors

/**
 * The engine's scheduler: one thread, so the query engine and the work observed on it run one at
 * a time.
 */
internal class SchedulerFactory(
    private val components: SdkComponents,
) : () -> Scheduler {
    override fun invoke(): Scheduler =
        Schedulers.from(
            Executors.newSingleThreadExecutor { runnable ->
                Thread(runnable, "welredor-engine-${components.workspaceId}").apply { isDaemon = true }
            },
        )
}
