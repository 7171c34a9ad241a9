/*
 * Implementers return the engine's scheduler; ClosableSource answers it from its scheduler
 * property.
 */
package app.session

import io.reactivex.Scheduler

/**
 * Names the scheduler that calls into the query engine run on: the engine is driven from one
 * thread, so every step that touches it is moved onto this scheduler first.
 */
interface EngineScheduler {
    fun engineScheduler(): Scheduler
}
