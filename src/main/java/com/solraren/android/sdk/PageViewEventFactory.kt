/*
 * Assembles a page-view message from the project configuration and values kept in the preferences
 * store: the current session, the screen number and the time the screen started, which together
 * give how long the screen was shown.
 */
package com.solraren.android.sdk

import com.solraren.android.common.features.preferences.PreferencesKey
import com.solraren.android.common.features.preferences.PreferencesStore

class PageViewEventFactory(
    private val preferencesStore: PreferencesStore,
    private val configuration: RecordingConfiguration,
) {
    private val sessionIdProvider = UserIdProvider(preferencesStore)

    fun buildPageView(endTime: Long): PageViewMessage {
        val pageViewMessageBuilder = PageViewMessage.newBuilder()
        pageViewMessageBuilder.setProjectId(configuration.projectConfig?.projectId ?: 0)
        val userId = sessionIdProvider.getUserId()
        pageViewMessageBuilder.setUserId(userId)
        pageViewMessageBuilder.setSessionId(preferencesStore.getInt(PreferencesKey.SESSION_ID, 1))
        val screenNumber = preferencesStore.getInt(PreferencesKey.SCREEN_NUMBER, 0)
        pageViewMessageBuilder.setScreenNumber(screenNumber)
        val screenTimestamp = preferencesStore.getLong(PreferencesKey.SCREEN_TIMESTAMP, 0)
        // Duration is zero when no screen timestamp was stored; for example, a stored 1000 and an
        // endTime of 4500 give 3500.
        val duration = if (screenTimestamp != 0L) endTime - screenTimestamp else 0L
        pageViewMessageBuilder.setDuration(duration)
        return pageViewMessageBuilder.build()
    }
}
