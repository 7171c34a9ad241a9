/*
 * Builds a SessionState for an ad view by copying the caller's event properties, adding a
 * local_time entry, and recording a new random view id plus the ad source fields on the store's
 * shared event context. Each call replaces the view id held by that context, and a null adSource
 * sets all three source fields to null.
 */
package app.sdk

import com.welredor.android.AdTracker
import com.welredor.android.EventProperties
import java.util.UUID

internal class AdEventPropertiesProvider(
  private val timestamp: Long,
  private val adProperties: AdTracker.AdProperties,
  private val properties: EventProperties?,
  private val adSource: com.welredor.android.g_2.a_2?,
  private val store: DefaultSegmentStore,
) : () -> SessionState {

  override fun invoke(): SessionState {
    // With null properties it starts from an empty builder, while the original value, null or not,
    // is still passed as the last SessionState argument.
    val builder = properties?.toBuilder() ?: EventProperties.Builder()
    val now = eq.s_2.K(eq.p_2.z())
    val formatter = EventProperties.LOCAL_TIME_DATE_FORMATTER
    androidx.activity.c0_2.u(formatter, "formatter")
    val eventProperties = builder.with("local_time", formatter.a(now)).build()
    val viewId = UUID.randomUUID().toString()
    store.eventContext.setViewId(viewId)
    val context = store.eventContext
    context.setSourceName(adSource?.a)
    context.setSourceUrl(adSource?.b)
    context.setSourceReferrer(adSource?.c)
    return SessionState(
        viewId,
        this.timestamp,
        this.store,
        this.adProperties,
        eventProperties,
        this.properties,
    )
  }
}
