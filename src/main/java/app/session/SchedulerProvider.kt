/*
 * Supplies an RxJava Scheduler through its single method.
 */
package app.session

interface SchedulerProvider {
    fun scheduler(): io.reactivex.Scheduler
}
