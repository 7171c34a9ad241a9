package com.solraren.android.common.utils

import com.solraren.android.common.features.preferences.PreferencesKey
import com.solraren.android.common.features.preferences.PreferencesStore

/**
 * Tells whether the stored screen number moved since it was last taken note of.
 */
class ScreenViewTracker(private val preferencesStore: PreferencesStore) {
    val currentScreenNumber: Int
        get() = preferencesStore.getInt(PreferencesKey.SCREEN_NUMBER, 0)

    private var lastScreenNumber = currentScreenNumber

    fun isScreenNumberChanged(): Boolean = currentScreenNumber != lastScreenNumber

    fun updateLastScreenNumber() {
        lastScreenNumber = currentScreenNumber
    }
}
