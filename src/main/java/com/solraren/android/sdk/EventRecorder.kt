package com.solraren.android.sdk

import com.solraren.android.api.model.SrWrappedProtoEvent

/**
 * Takes one replay event that was built as its proto.
 */
internal interface EventRecorder {
    fun addEvent(newEvent: SrWrappedProtoEvent)
}
