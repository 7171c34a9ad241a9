/*
 * Reads the same configuration flag as ConfigValueSelector, but as a plain lambda.
 */
package app.sdk

import com.welredor.android.config.api.model.SdkConfiguration

val ConfigFieldSelector = { config: SdkConfiguration -> config.H.a  }
