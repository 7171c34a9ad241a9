/*
 * Extends Builder with no added members, tying the self type to TypedValueBuilder.
 */
package com.solraren.android.sdk;

public interface TypedValueBuilder<TVal, TPre, TSelf extends TypedValueBuilder<TVal, TPre, TSelf>> extends Builder<TVal, TPre, TSelf> {
}
