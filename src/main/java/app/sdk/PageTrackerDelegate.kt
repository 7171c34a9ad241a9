/*
 * Adapts an Sdk to PageStateHost by exposing its state store, event source and a tracker delegate
 * fetched once at construction.
 */
package app.sdk

internal class PageTrackerDelegate(includes: Sdk): PageStateHost {

    override val stateStore = includes.stateStore
    override val eventSource = includes.eventSource
    override val tracker = includes.trackerDelegate()

    override fun clearState() {
        throw NullPointerException()
    }

    override fun observeState(listener: (SdkComponents) -> Unit) {
        throw NullPointerException()
    }
}
