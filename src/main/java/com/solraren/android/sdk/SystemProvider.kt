/*
 * Delegates to System.identityHashCode, which ignores any overridden hashCode.
 */
package com.solraren.android.sdk

/**
 * The system's own answers.
 */
internal class SystemProvider : SystemInstantiable {
    override fun getIdentityHashCode(any: Any): Int = System.identityHashCode(any)
}
