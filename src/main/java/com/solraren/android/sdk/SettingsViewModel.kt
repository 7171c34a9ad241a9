package com.solraren.android.sdk

import com.solraren.android.common.features.preferences.PreferencesStore

/**
 * State behind the developer settings: the store the settings are kept in.
 */
class SettingsViewModel(val preferencesStore: PreferencesStore)
