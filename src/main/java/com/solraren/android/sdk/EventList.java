/*
 * A List that adds copying, indexed item access, listener registration and snapshots.
 */
package com.solraren.android.sdk;

import java.util.List;

public interface EventList extends List {
    EventList copy();

    Object itemAt(int i);

    void register(EventListener eventListener);

    List<?> snapshot();
}
