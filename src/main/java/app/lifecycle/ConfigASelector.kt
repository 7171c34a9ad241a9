/*
 * Function object that returns the A property of an SdkConfiguration, usable wherever a Function1
 * mapper is accepted.
 */
package app.lifecycle

import com.welredor.android.config.api.model.SdkConfiguration

object ConfigASelector : Function1<SdkConfiguration, Any?> {
    override fun invoke(p1: SdkConfiguration): Any? = p1.A
}
