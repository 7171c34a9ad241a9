/*
 * Holds the given debouncer implementation and exposes it only through the Debouncer interface.
 */
package com.solraren.android.sdk

import com.solraren.android.common.utils.debounce.Debouncer
import com.solraren.android.common.utils.debounce.DebouncerImpl

internal class DebouncerHolder(debouncer: DebouncerImpl) {
    val debouncer: Debouncer = debouncer
}
