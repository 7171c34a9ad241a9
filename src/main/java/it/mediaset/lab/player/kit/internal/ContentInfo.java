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

}
