/*
 * LogSettings is an object, so each call sets level 5 on the one shared instance and returns it.
 */
package app.sdk

import cj.LogSettings

internal object DefaultValueSetter : Function0<LogSettings> {

  override fun invoke(): LogSettings {
    val settings = LogSettings
    settings.level = 5
    return settings
  }
}
