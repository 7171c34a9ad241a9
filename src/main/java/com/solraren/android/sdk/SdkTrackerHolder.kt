/*
 * Keeps one process-wide tracker, created on the first getInstance call. Kotlin's synchronized
 * lazy makes concurrent first calls share it.
 */
package com.solraren.android.sdk

internal class SdkTrackerHolder : BaseTracker<SdkTrackerHolder.ProcessType>() {

    companion object SdkTrackerFactory {
        private val instance: Lazy<SdkTrackerHolder> = lazy { SdkTrackerHolder() }
        fun getInstance(): SdkTrackerHolder {
            return instance.value
        }
    }

    enum class ProcessType {
        ANDROID_VIEW_TO_VIEW_LIGHT_PROCESS,
    }
}
