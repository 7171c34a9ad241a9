package it.mediaset.lab.player.kit.internal;

import okhttp3.Cookie;

/**
 * An interface for collections that can be iterated through {@link Cookie} elements.
 */
public interface EntryIterable extends Iterable<Cookie> {
}
