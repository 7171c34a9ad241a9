/*
 * A lazily created singleton behind a private constructor; getInstance returns the same holder
 * every time.
 */
package com.solraren.android.sdk

/**
 * The SDK state shared by every component: the screen last sent through the SDK's entry.
 */
class SdkStateHolder private constructor() {
    /**
     * Volatile, so a write on one thread is seen by readers on others.
     */
    @Volatile
    internal var currentScreen: ScreenViewData? = null

    companion object {
        private val holder: SdkStateHolder by lazy { SdkStateHolder() }

        @JvmStatic
        fun getInstance(): SdkStateHolder = holder
    }
}
