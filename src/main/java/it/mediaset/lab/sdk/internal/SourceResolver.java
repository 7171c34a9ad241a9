/*
 * A static, null-guarded wrapper around Uri.parse.
 */
package it.mediaset.lab.sdk.internal;

import android.net.Uri;

/**
 * Resolves a media source address into the Uri the player loads (app.reactive.ErrorMapper kind 4);
 * an item with no address resolves to {@link Uri#EMPTY}.
 */
public final class SourceResolver {
    private SourceResolver() {
    }

    public static Uri resolve(String url) {
        // Null gives Uri.EMPTY instead of reaching Uri.parse. Other strings go to Uri.parse, which
        // does no validation.
        return url == null ? Uri.EMPTY : Uri.parse(url);
    }
}
