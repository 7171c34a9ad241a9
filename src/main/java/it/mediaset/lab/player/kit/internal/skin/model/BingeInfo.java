/*
 * Holds one binge card's title, cover URL, description, start time and countdown length;
 * everything is fixed at construction except the countdown length, which VodSkinView.stopBinge
 * lowers to the playback time left.
 */
package it.mediaset.lab.player.kit.internal.skin.model;

public class BingeInfo {

    private final String title;
    private final String coverUrl;
    private final long bingeTimeAt;
    private final String description;
    /**
     * Compared against duration minus position, so it is in the same unit as the player's duration
     * and position.
     */
    private long bingeDuration;

    public BingeInfo(String title, String coverUrl, String description, long bingeTimeAt, long bingeDuration) {
        this.title = title;
        this.coverUrl = coverUrl;
        this.bingeTimeAt = bingeTimeAt;
        this.description = description;
        this.bingeDuration = bingeDuration;
    }

    public long getBingeDuration() {
        return bingeDuration;
    }

    public long getBingeTimeAt() {
        return bingeTimeAt;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public void setBingeDuration(long bingeDuration) {
        this.bingeDuration = bingeDuration;
    }
}
