/*
 * Holds one user identity under a tag, with an optional tag priority and expiry, plus a factory
 * for Java callers.
 */
package com.welredor.android

import java.util.Date

/**
 * An identity of the user under a tag (an e-mail hash, a user id, an advertising id, ...), with
 * the priority of its tag and the time after which it no longer holds.
 */
public data class Alias(
    val tag: String,
    val identity: String,
    val priority: Int?,
    val expiry: Date?,
) {
    public companion object {
        /**
         * JvmOverloads adds a three-argument create that leaves expiry null.
         */
        @JvmStatic
        @JvmOverloads
        public fun create(tag: String, identity: String, priority: Int?, expiry: Date? = null): Alias =
            Alias(tag, identity, priority, expiry)
    }
}
