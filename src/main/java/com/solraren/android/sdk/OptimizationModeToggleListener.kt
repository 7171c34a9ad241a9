/*
 * Stores each toggle state as the screengraph optimization mode preference, reading the settings
 * view model from the holder on every call.
 */
package com.solraren.android.sdk

import com.solraren.android.common.features.preferences.PreferencesKey

internal class OptimizationModeToggleListener(private val settingsHolder: SettingsHolder) :
    (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        val settingsViewModel = settingsHolder.settingsViewModel
        settingsViewModel.preferencesStore.putBoolean(
            PreferencesKey.CLIENT_MODE_SCREENGRAPH_OPTIMIZATION_MODE,
            isChecked
        )
    }
}
