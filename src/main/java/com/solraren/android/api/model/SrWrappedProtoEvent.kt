package com.solraren.android.api.model

import com.solraren.android.sdk.SrEvent
import com.solraren.android.sdk.SrEventProto

/**
 * A replay event handed in already built as its proto, sent as it is.
 */
class SrWrappedProtoEvent(private val proto: SrEventProto) : SrEvent() {
    override fun toProto(): SrEventProto = proto
}
