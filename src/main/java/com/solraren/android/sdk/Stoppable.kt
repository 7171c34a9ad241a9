/*
 * A single-call contract for releasing held recording state.
 */
package com.solraren.android.sdk

/**
 * A part of the recording that holds state until [stop] releases it.
 */
internal interface Stoppable {
    fun stop()
}
