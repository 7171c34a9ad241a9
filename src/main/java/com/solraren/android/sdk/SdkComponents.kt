package com.solraren.android.sdk

import android.app.Application
import android.util.DisplayMetrics
import com.solraren.android.common.features.preferences.PreferencesStore
import com.solraren.android.internal.features.initialize.SolrarenModule

/**
 * Builds the shared SDK dependencies once per construction. The state and tracker holders are
 * shared singletons, while the display, view and session helpers are new instances each time.
 */
class SdkComponents internal constructor(application: Application) {
    val preferencesStore: PreferencesStore
    val configuration: RecordingConfiguration
    val displayHelper: DisplayHelper
    val viewHelper: SdkViewHelper
    val sessionTracker: SdkSessionTracker
    val stateHolder: SdkStateHolder
    internal val trackerHolder: SdkTrackerHolder

    init {
        // The module is looked up through the application context so it is tied to the app rather
        // than to a shorter-lived context.
        preferencesStore = SolrarenModule.getInstance(application.applicationContext).preferencesStore
        configuration = SolrarenModule.getInstance(application.applicationContext).configuration
        displayHelper = DisplayHelper(application, DisplayMetrics())
        viewHelper = SdkViewHelper(application)
        sessionTracker = SdkSessionTracker()
        stateHolder = SdkStateHolder.getInstance()
        trackerHolder = SdkTrackerHolder.getInstance()
    }
}
