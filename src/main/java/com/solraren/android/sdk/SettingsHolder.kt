/*
 * Implemented by screens that expose a SettingsViewModel.
 */
package com.solraren.android.sdk

/**
 * A developer settings screen of the SDK; its toggles write through [settingsViewModel].
 */
interface SettingsHolder {
    val settingsViewModel: SettingsViewModel
}
