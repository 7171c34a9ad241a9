/*
 * Stores the new toggle value under the session replay default masking key in the settings'
 * preferences store.
 */
package com.solraren.android.sdk

import com.solraren.android.common.features.preferences.PreferencesKey

class SettingsToggleListener(private val settings: SettingsHolder) : (Boolean) -> Unit {

    override fun invoke(newValue: Boolean) {
        settings.settingsViewModel.preferencesStore.putBoolean(
            PreferencesKey.SESSION_REPLAY_DEFAULT_MASKING, newValue
        )
    }
}
