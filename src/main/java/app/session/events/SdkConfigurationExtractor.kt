/*
 * Returns the configuration's g property unchanged, typed as Any?.
 */
package app.session.events

import com.welredor.android.config.api.model.SdkConfiguration

@Suppress("UNCHECKED_CAST")
internal object SdkConfigurationExtractor : (SdkConfiguration) -> Any? {
    override fun invoke(it: SdkConfiguration) = it.g
}
