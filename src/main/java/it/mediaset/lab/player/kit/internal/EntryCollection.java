package it.mediaset.lab.player.kit.internal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import okhttp3.Cookie;

/**
 * A set keyed by EntryKey, so iteration follows HashSet order, not insertion order.
 */
public final class EntryCollection implements EntryIterable {

    public final HashSet<EntryKey> entries = new HashSet<>();

    public void putAll(Collection<Cookie> others) {
        ArrayList<EntryKey> others2 = new ArrayList<>(others.size());
        for (Cookie other : others) {
            others2.add(new EntryKey(other));
        }
        for (EntryKey other : others2) {
            // HashSet.add keeps an existing equal element, so the old one is removed first. That
            // way the newer Cookie replaces it. Among duplicates in one call, the last one wins.
            entries.remove(other);
            entries.add(other);
        }
    }

    public void clear() {
        entries.clear();
    }

    @Override
    public Iterator<Cookie> iterator() {
        return new EntryIterator();
    }

    public final class EntryIterator implements Iterator<Cookie> {
        public final Iterator<EntryKey> delegate;

        public EntryIterator() {
            delegate = entries.iterator();
        }

        @Override
        public boolean hasNext() {
            return delegate.hasNext();
        }

        @Override
        public Cookie next() {
            return delegate.next().entry;
        }

        /**
         * Removes the entry from the backing set itself.
         */
        @Override
        public void remove() {
            delegate.remove();
        }
    }
}
