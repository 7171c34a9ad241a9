/*
 * Writes the given flag to the settings preference store under DEVELOPER_SESSION_TIMEOUT_TO_0,
 * usable wherever a (Boolean) -> Unit callback is expected.
 */
package com.solraren.android.sdk

import com.solraren.android.common.features.preferences.PreferencesKey

internal class DeveloperSessionTimeoutToggle(private val settingsHolder: SettingsHolder) :
    (Boolean) -> Unit {
    override fun invoke(isActive: Boolean) {
        settingsHolder.settingsViewModel.preferencesStore
            .putBoolean(PreferencesKey.DEVELOPER_SESSION_TIMEOUT_TO_0, isActive)
    }
}
