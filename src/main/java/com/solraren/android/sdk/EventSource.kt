package com.solraren.android.sdk

import kotlinx.coroutines.flow.Flow

/**
 * Emits events of type [T]; collectors read them from [flow].
 */
internal interface EventSource<T> {
    val flow: Flow<T>

    fun emit(event: T)
}
