/*
 * Reads engagementInterval from an SdkConfiguration; PageViewSession wraps it in
 * ProjectionFunction kind 0, which requires a Long.
 */
package app.tracking

import com.welredor.android.config.api.model.SdkConfiguration

internal object EngagementIntervalSelector : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val config = p1 as SdkConfiguration
        return config.engagementInterval
    }
}
