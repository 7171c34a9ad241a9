/*
 * Wraps a given set in ForwardingSet and exposes it as a Set.
 */
package com.solraren.android.sdk

class DelegatingSet<E>(
    delegate: Set<E>
) : ForwardingSet<E>(delegate),
    Set<E>
