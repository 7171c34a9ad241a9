/*
 * Reads facts about the host straight from its Application, checking the FLAG_DEBUGGABLE bit of
 * its applicationInfo flags to tell debug builds from release.
 */
package com.solraren.android.sdk

import android.app.Application
import android.content.pm.ApplicationInfo

/**
 * Facts about the host application that the SDK's rules look at.
 */
class SdkViewHelper(private val application: Application) {
    fun packageName(): String = application.packageName

    /**
     * "debug" for a debuggable build of the app, else "release".
     */
    fun buildType(): String =
        if (application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) "debug" else "release"
}
