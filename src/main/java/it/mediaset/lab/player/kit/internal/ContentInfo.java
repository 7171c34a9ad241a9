package it.mediaset.lab.player.kit.internal;

import java.util.List;

/**
 * Ad targeting values. SessionData treats any ContentInfo as a possible equal.
 */
public abstract class ContentInfo {

    public abstract List<String> dmpCampaignIds();

    public abstract List<String> editorDmpCampaignIds();

    public abstract List<String> welredorSegments();

    public abstract AdditionalValues freewheelParams();

    // The names the debug overlay (DebugTextUpdater) reads the targeting by.
    public final List<String> getDmpCampaignIds() {
        return dmpCampaignIds();
    }

    public final List<String> getEditorDmpCampaignIds() {
        return editorDmpCampaignIds();
    }

    public final AdditionalValues getAdditionalValues() {
        return freewheelParams();
    }

    /**
     * The viewer profile the ad targeting was made for, when the targeting answer carries one.
     * The targeting answers this kit reads (SessionData: DMP campaigns, segments, FreeWheel
     * values) carry none, so there is no profile and the analytics tracker sends an empty fiscal
     * code.
     */
    public Profile getProfile() {
        return null;
    }

    /** A viewer profile of the ad targeting. */
    public abstract static class Profile {
        public abstract String getFiscalCode();
    }

    /**
     * The broadcast circuit of the live channel the targeting was made for, when the answer
     * carries one: its code ends FreeWheel's live video asset id ("live-<name>-<code>"). The
     * targeting answers this kit reads carry none, so the live asset id is "live-<name>".
     */
    public Circuit getCircuit() {
        return null;
    }

    /** A broadcast circuit of the ad targeting. */
    public abstract static class Circuit {
        public abstract String getCode();
    }

}
