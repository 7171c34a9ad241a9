/*
 * Reports a setting level from the stored preference, or the default when no preference is set.
 */
package com.solraren.android.sdk

import android.app.Application
import com.solraren.android.common.features.preferences.PreferencesStore

internal class RuntimeSettingProvider(
    private val application: Application,
    private val preferencesStore: PreferencesStore,
    private val appPrefsHelper: AppPrefsHelper
) : SettingProvider {
    override fun resolveLevel(): Int {
        return (PreferenceSetting(application, preferencesStore, appPrefsHelper).takeIf { it.isSet() }
            ?: SettingLevelDefaults.DEFAULT).value
    }

    /**
     * This is true only when a preference is set and differs from the default. Each call builds a
     * new PreferenceSetting.
     */
    override fun isEnabled(): Boolean {
        return (PreferenceSetting(application, preferencesStore, appPrefsHelper).takeIf { it.isSet() }
            ?: SettingLevelDefaults.DEFAULT) != SettingLevelDefaults.DEFAULT
    }
}
