/*
 * Checked exception reporting a fixed analytics code when media is missing.
 */
package it.mediaset.lab.player.kit;

class MediaNotFound extends Exception implements BaseInternalException {

    @Override
    public String getAnalyticsCode() {
        return "CTS-FEED-MEDIANOTFOUND";
    }

}
