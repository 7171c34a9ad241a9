/*
 * Acts as an (Int) -> Unit callback that writes each value it receives to the preferences store as
 * the session replay image quality.
 */
package com.solraren.android.sdk

import com.solraren.android.common.features.preferences.PreferencesKey

internal class SessionReplayImageQualityListener(
    private val settingsHost: SettingsHolder,
) : (Int) -> Unit {

    override fun invoke(value: Int) {
        settingsHost.settingsViewModel.preferencesStore.putInt(
            PreferencesKey.DEVELOPER_SESSION_REPLAY_IMAGE_QUALITY_VALUE, value
        )
    }
}
