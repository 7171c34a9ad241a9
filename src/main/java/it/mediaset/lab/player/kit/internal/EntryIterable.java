package it.mediaset.lab.player.kit.internal;

import model.Entry;

/**
 * An interface for collections that can be iterated through {@link Entry} elements.
 */
public interface EntryIterable extends Iterable<Entry> {
}
