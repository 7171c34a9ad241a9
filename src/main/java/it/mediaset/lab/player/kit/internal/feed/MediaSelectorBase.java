/*
 * Pairs an asset type with a format. The class is not final, so subclasses can extend it, and both
 * strings are stored unchecked.
 */
package it.mediaset.lab.player.kit.internal.feed;

/**
 * The asset type and format the media selector asks for one request type ("vod", "restart", ...);
 * either may be null when no rule gives it.
 */
public class MediaSelectorBase {
    public final String assetType;
    public final String format;

    public MediaSelectorBase(String assetType, String format) {
        this.assetType = assetType;
        this.format = format;
    }
}
