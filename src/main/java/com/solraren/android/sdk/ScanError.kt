/*
 * Closed set of scan failures: singleton Unavailable, or Unknown carrying a message.
 */
package com.solraren.android.sdk

internal sealed class ScanError {
    object Unavailable : ScanError()

    data class Unknown(val errorMessage: String = "No decorView found, no view hierarchy") :
        ScanError()
}
