/*
 * Declares the step that turns a captured view tree and its capture time into replay mutation
 * events.
 */
package com.solraren.android.sdk

import com.solraren.android.common.sessionreplay.ViewLight

/**
 * Gives the replay events that tell how the view tree changed in a newly captured frame.
 */
internal interface MutationsProvider {
    fun collectMutations(viewLight: ViewLight, timestamp: Long): ArrayList<SrEvent>
}
