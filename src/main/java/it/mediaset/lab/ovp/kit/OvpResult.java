/*
 * Keeps a list of items in a final field, and both accessors return that same list reference, not
 * a copy.
 */
package it.mediaset.lab.ovp.kit;

import java.util.List;

/**
 * One answer of the OVP kit that carries a list of items (a feed or search page): the analytics
 * mappers read its items.
 */
public final class OvpResult {
    public final List<Object> items;

    public OvpResult(List<Object> items) {
        this.items = items;
    }

    public List<Object> items() {
        return items;
    }

    public List<Object> getItems() {
        return items;
    }
}
