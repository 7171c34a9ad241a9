/*
 * Saves the text of a field as the developer session replay URL preference on every change; only
 * onTextChanged acts, and the other two callbacks are empty.
 */
package com.solraren.android.sdk

import android.text.Editable
import android.text.TextWatcher
import com.solraren.android.common.features.preferences.PreferencesKey

internal class SessionReplayUrlWatcher(
    private val settings: SettingsHolder,
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(inputString: CharSequence?, start: Int, before: Int, count: Int) {
        // A null input becomes the string "null" through Kotlin's nullable toString.
        val url = inputString.toString()
        settings.settingsViewModel.preferencesStore.putString(
            PreferencesKey.DEVELOPER_SESSION_REPLAY_URL,
            url
        )
    }
}
