package com.solraren.android.internal.features.initialize

import android.content.Context
import com.solraren.android.common.features.preferences.PreferencesStore
import com.solraren.android.sdk.RecordingConfiguration

/**
 * The SDK's process-wide module, made once from the application context on the first
 * [getInstance]; until then [instance] is null.
 */
class SolrarenModule private constructor(context: Context) {
    val preferencesStore: PreferencesStore = PreferencesStore(context)
    val configuration: RecordingConfiguration = RecordingConfiguration(preferencesStore)

    companion object {
        @Volatile
        @JvmStatic
        var instance: SolrarenModule? = null

        @JvmStatic
        fun getInstance(context: Context): SolrarenModule =
            instance ?: synchronized(this) {
                instance ?: SolrarenModule(context.applicationContext).also { instance = it }
            }

        /**
         * Null until the module exists.
         */
        fun getPreferencesStore(): PreferencesStore? = instance?.preferencesStore
    }
}
