/*
 * The abstract outcome of a load: its URL, its headers as a pair, and any error.
 */
package it.mediaset.lab.player.kit;

import util.EventPair;

public abstract class LoadResult {
    public abstract EventPair<String, String> getHeaders();

    public abstract Throwable error();

    public abstract String getUrl();
}
