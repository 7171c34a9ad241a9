/*
 * Stores a suspend block and runs it on each resume call.
 */
package com.solraren.android.sdk

internal class ResumeCaptureSuspendLambda(
    private val block: suspend () -> Unit
) {

    suspend fun resume() {
        block()
    }
}
