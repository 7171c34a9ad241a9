/*
 * Advances a persistent screen counter and records when each screen began, both kept in the
 * preferences store.
 */
package com.solraren.android.sdk

import com.solraren.android.common.features.preferences.PreferencesKey
import com.solraren.android.common.features.preferences.PreferencesStore

/**
 * Counts the screens of the session in the preferences, where the page views read the screen
 * number and the time the current screen started.
 */
class SdkSessionTracker {

    /**
     * Returns the number of the screen just started, counting from 1.
     */
    internal fun onScreenView(preferencesStore: PreferencesStore, screen: ScreenViewData): Int {
        // A missing counter reads as 0, so the first screen is 1, then 2, 3 and so on.
        val screenNumber = preferencesStore.getInt(PreferencesKey.SCREEN_NUMBER, 0) + 1
        preferencesStore.putInt(PreferencesKey.SCREEN_NUMBER, screenNumber)
        // Uses the screen's own time when it has one, else the current clock.
        preferencesStore.putLong(PreferencesKey.SCREEN_TIMESTAMP, screen.timestamp ?: System.currentTimeMillis())
        return screenNumber
    }
}
