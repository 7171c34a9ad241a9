/*
 * Keys an OkHttp Cookie by name, domain, path, secure and host-only flags alone, ignoring value
 * and expiry, so a HashSet treats cookies with the same identity as one; EntryCollection.putAll
 * relies on this to replace an older cookie.
 */
package it.mediaset.lab.player.kit.internal;

import okhttp3.Cookie;

/**
 * A wrapper suitable for using {@link Cookie} as a {@link java.util.HashSet} element.
 */
public final class EntryKey {
    public final Cookie entry;

    public EntryKey(Cookie entry) {
        this.entry = entry;
    }

    @Override
    public boolean equals(Object that) {
        // Both wrapped cookies must be non-null, as their accessors are called directly.
        if (!(that instanceof EntryKey)) {
            return false;
        }
        EntryKey other = (EntryKey) that;
        return other.entry.name().equals(entry.name())
                && other.entry.domain().equals(entry.domain())
                && other.entry.path().equals(entry.path())
                && other.entry.secure() == entry.secure()
                && other.entry.hostOnly() == entry.hostOnly();
    }

    @Override
    public int hashCode() {
        // Built from the same five fields as equals, so equal keys always get the same hash.
        int result = 17;
        result = 31 * result + entry.name().hashCode();
        result = 31 * result + entry.domain().hashCode();
        result = 31 * result + entry.path().hashCode();
        result = 31 * result + (entry.secure() ? 0 : 1);
        result = 31 * result + (entry.hostOnly() ? 0 : 1);
        return result;
    }
}
