package com.solraren.android.common.communication;

/**
 * A scrollable Compose container the SDK can scroll through to capture it whole; see
 * {@link ComposeLazyScroller} and {@link ComposePageScroller}.
 */
public interface ComposeScroller {
}
