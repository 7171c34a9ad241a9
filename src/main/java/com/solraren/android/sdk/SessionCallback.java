/*
 * Declares two operations: registering a DialogCallback and reset().
 */
package com.solraren.android.sdk;

public interface SessionCallback {
    void register(DialogCallback dialogCallback);

    void reset();
}
