package com.solraren.android

import android.app.Application
import com.solraren.android.api.model.CustomVar
import com.solraren.android.sdk.ScreenViewData
import com.solraren.android.sdk.SdkComponents

/**
 * The SDK's entry: [start] builds its components once for the application, [send] reports a
 * screen view with its custom variables.
 */
object Solraren {
    /**
     * The components of the first [start]; null before it.
     */
    @Volatile
    @JvmField
    var components: SdkComponents? = null

    /**
     * Later calls keep the components of the first one.
     */
    @JvmStatic
    fun start(application: Application): SdkComponents =
        components ?: synchronized(this) {
            components ?: SdkComponents(application).also { components = it }
        }

    /**
     * A screen view sent before [start] is dropped.
     */
    @JvmStatic
    fun send(screenName: String, customVars: Array<CustomVar>) {
        val sdk = components ?: return
        val screen = ScreenViewData(screenName, customVars)
        sdk.sessionTracker.onScreenView(sdk.preferencesStore, screen)
        sdk.stateHolder.currentScreen = screen
    }
}
