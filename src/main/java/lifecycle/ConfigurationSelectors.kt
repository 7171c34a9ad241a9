package lifecycle

import app.lifecycle.BooleanIdentity
import com.welredor.android.config.api.model.SdkConfiguration

/**
 * Whether a configuration keeps the query engine's state in sync (a positive sync interval): then
 * the engine's run opens with the first configuration instead of waiting for the app's first resume
 * (ConfigInitAction's app state listener).
 */
val ConfigurationMapper: (SdkConfiguration) -> Boolean = { config -> config.stateSyncIntervalInSeconds > 0 }

// Lets only a true value through.
val ConfigurationFilter: (Boolean) -> Boolean = BooleanIdentity
