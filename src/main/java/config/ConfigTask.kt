package config

import com.welredor.android.config.api.ConfigApi

/**
 * One fetch of the SDK configuration stored under [configKey], run when a deferred Single
 * subscribes (`TypeSwitchCallable` kind 1).
 */
internal class ConfigTask(
    val api: ConfigApi,
    val configKey: String,
)
