package com.solraren.android.sdk

import android.annotation.SuppressLint
import android.os.Build
import com.solraren.android.common.features.preferences.PreferencesKey
import com.solraren.android.common.features.preferences.PreferencesStore

internal class SnapshotterFactory(
    private val liveActivityProvider: LiveActivityProvider,
    private val preferencesStore: PreferencesStore
) {

    /**
     * Read once per factory, so every snapshotter it creates uses the same API level.
     */
    private val sdkVersion = Build.VERSION.SDK_INT

    /**
     * The SDK check on the return condition ensures StaticSnapshotter is only built on O or above.
     */
    @SuppressLint("NewApi") // API Level Check to call StaticSnapshotter
    fun createSnapshotter(isSessionReplayRecording: Boolean): SnapshotProvider {
        // When the key is missing, static snapshot mode counts as inactive.
        val isStaticSnapshotModeActive = preferencesStore.getBoolean(
            PreferencesKey.CLIENT_MODE_STATIC_SNAPSHOT_MODE,
            false
        )

        return if ((!isSessionReplayRecording && !isStaticSnapshotModeActive) || sdkVersion < Build.VERSION_CODES.O) {
            // Creates an instance of BitmapSnapshotFactory in the following cases:
            //  - when a Session is not recording a replay AND static snapshot mode is inactive
            //  - when the SDK version is below O
            BitmapSnapshotFactory()
        } else {
            // Creates an instance of StaticSnapshotter only when a session is recording a replay
            // OR static snapshot mode is active AND when the SDK version is O or above
            StaticSnapshotter(DomSerializer(), liveActivityProvider)
        }
    }
}
