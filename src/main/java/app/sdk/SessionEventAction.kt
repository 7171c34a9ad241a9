/*
 * Dispatches a pending content event on the parent session's store, flushes the event processor,
 * then notifies the session's listener with the content type and properties.
 */
package app.sdk

import com.welredor.android.EventProperties

internal class SessionEventAction(
    private val parent: SessionState,
    private val contentId: String,
    private val contentType: String,
    private val properties: EventProperties?,
) : (SdkComponents) -> Unit {

  override fun invoke(components: SdkComponents) {
    // Throws ClassCastException if the session's store is not a DefaultSegmentStore.
    val store = parent.store as DefaultSegmentStore
    store.eventDispatcher.dispatch(null, PendingEvent(contentId, contentType, properties))
    store.eventProcessor.flush()
    parent.eventListener.onEvent(contentType, properties)
  }
}
