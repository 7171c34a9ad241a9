package com.solraren.android.sdk

/**
 * Marks the SDK's internal API: callers outside the SDK must opt in to use it.
 */
@RequiresOptIn(message = "Internal API of the Solraren SDK", level = RequiresOptIn.Level.ERROR)
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
annotation class InternalApi
