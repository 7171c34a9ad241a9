/*
 * Stores the given Boolean under the LOCAL_SESSION_REPLAY_MODE key in the settings view model's
 * preferences store.
 */
package com.solraren.android.sdk

import com.solraren.android.common.features.preferences.PreferencesKey

internal class LocalSessionReplayModeSetter(private val settingsHolder: SettingsHolder) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        settingsHolder.settingsViewModel.preferencesStore.putBoolean(
            PreferencesKey.LOCAL_SESSION_REPLAY_MODE,
            p1
        )
    }
}
