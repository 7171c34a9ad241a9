/*
 * Implementers supply only the scheduler property, and engineScheduler answers from it by default.
 */
package app.session

import io.reactivex.Scheduler

/**
 * The scheduler the engine runs on: every call into it, closing it included, is made there.
 */
interface ClosableSource : EngineScheduler {
    val scheduler: Scheduler

    override fun engineScheduler(): Scheduler = scheduler
}
