/*
 * Holds one Logger for the whole process and hands the same instance to every caller.
 */
package com.solraren.android.sdk

import com.solraren.android.common.features.logging.Logger

/**
 * The logger shared by the SDK's events.
 */
object LoggerProvider {
    private val logger = Logger()

    @JvmStatic
    fun getLogger(): Logger = logger
}
