package com.solraren.android.sdk

/**
 * Base of the SDK's trackers of internal processes, one kind per value of [T].
 */
internal abstract class BaseTracker<T : Enum<T>>
