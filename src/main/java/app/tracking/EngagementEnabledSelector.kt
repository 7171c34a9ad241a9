/*
 * Selector used in map over the configuration stream that returns the engagementEnabled flag; an
 * input that is not an SdkConfiguration throws ClassCastException.
 */
package app.tracking

import com.welredor.android.config.api.model.SdkConfiguration

internal object EngagementEnabledSelector : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val config = p1 as SdkConfiguration
        return config.engagementEnabled
    }
}
