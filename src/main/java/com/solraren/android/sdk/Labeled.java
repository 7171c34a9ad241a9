/*
 * Implemented by objects that supply a text label through label().
 */
package com.solraren.android.sdk;

public interface Labeled {
    String label();
}
