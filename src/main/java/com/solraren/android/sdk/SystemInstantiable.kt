/*
 * A one-method seam over system calls, implemented by SystemProvider.
 */
package com.solraren.android.sdk

/**
 * Access to system facilities, so they can be replaced where a fixed answer is needed.
 */
internal interface SystemInstantiable {
    fun getIdentityHashCode(any: Any): Int
}
