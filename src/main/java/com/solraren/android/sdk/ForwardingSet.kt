package com.solraren.android.sdk

/**
 * A set that answers every call from the set it wraps.
 */
open class ForwardingSet<E>(delegate: Set<E>) : Set<E> by delegate
