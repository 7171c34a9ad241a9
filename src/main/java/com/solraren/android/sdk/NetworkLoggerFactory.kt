/*
 * Creates a new Logger tagged "NetworkAgent" on each call; the factory itself is shared.
 */
package com.solraren.android.sdk

import com.solraren.android.common.features.logging.Logger

internal class NetworkLoggerFactory : () -> Logger {
    override fun invoke(): Logger = Logger("NetworkAgent")

    companion object {
        @JvmField
        val instance = NetworkLoggerFactory()
    }
}
