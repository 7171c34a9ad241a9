package com.solraren.android.sdk

import android.app.Application

/**
 * Facts about the host application that the SDK's rules look at.
 */
class SdkViewHelper(private val application: Application) {
    fun packageName(): String = application.packageName
}
