/*
 * Function object that reads the boolean config flag used to choose the CLM provider.
 */
package app.sdk

import com.welredor.android.config.api.model.SdkConfiguration

object ConfigValueSelector : (SdkConfiguration) -> Boolean {
    override fun invoke(config: SdkConfiguration) = config.H.a
}
