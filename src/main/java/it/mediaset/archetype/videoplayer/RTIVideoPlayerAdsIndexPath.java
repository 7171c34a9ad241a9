/*
 * Mutable counters for an ad's position, changed only by increments or by setting the in-session
 * count; only the session number can be read back.
 */
package it.mediaset.archetype.videoplayer;

/**
 * Where an ad stands among the ads a player has shown: its ad session (one ad break), its number
 * among all ads and its number within the session. Every counter starts at -1 (nothing yet), so
 * the first increment gives 0.
 */
public class RTIVideoPlayerAdsIndexPath {
    private int sessionNumber = -1;
    private int videoNumber = -1;
    private int videoNumberInSession = -1;

    public int getSessionNumber() {
        return sessionNumber;
    }

    public void incrementSessionNumber() {
        sessionNumber++;
    }

    public void incrementVideoNumber() {
        videoNumber++;
    }

    public void incrementVideoNumberInSession() {
        videoNumberInSession++;
    }

    /**
     * Lets the caller reset the in-session count, for example to -1 at a new session, so that the
     * next increment gives 0.
     */
    public void setVideoNumberInSession(int videoNumberInSession) {
        this.videoNumberInSession = videoNumberInSession;
    }
}
