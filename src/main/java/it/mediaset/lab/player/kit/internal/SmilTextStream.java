/*
 * Plain immutable holder of the three attribute strings, stored as given with no checks or
 * defaults.
 */
package it.mediaset.lab.player.kit.internal;

/**
 * One textstream element of a SMIL asset: a sidecar subtitle track with its source URL, language
 * and MIME type; any of them may be null when the attribute is missing.
 */
public final class SmilTextStream {
    public final String src;
    public final String lang;
    public final String type;

    public SmilTextStream(String src, String lang, String type) {
        this.src = src;
        this.lang = lang;
        this.type = type;
    }
}
