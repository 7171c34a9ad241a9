/*
 * Immutable holder: url is set once in the constructor, and nothing stops it from being null.
 */
package model;

/**
 * One live entry of the configuration: the address its stream or page is loaded from.
 */
public final class LiveEntry {
    public final String url;

    public LiveEntry(String url) {
        this.url = url;
    }
}
