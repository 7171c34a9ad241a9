/*
 * Concrete ContentInfo holding ad-targeting data: two DMP campaign id lists, welredor segments and
 * FreeWheel parameters from an AuthRequest. The inherited getters expose these to the debug
 * overlay, while getProfile and getCircuit keep the base class's null. Lists are stored by
 * reference and may be null; freewheelParams must be non-null, since equals and hashCode call it
 * unchecked.
 */
package it.mediaset.lab.player.kit.internal;

import java.util.List;

public final class SessionData extends ContentInfo {
    public final List<String> dmpCampaignIds;
    public final List<String> editorDmpCampaignIds;
    public final List<String> welredorSegments;
    public final AdditionalValues freewheelParams;

    /**
     * The parameter type is AuthRequest, while the field and accessor expose it as
     * AdditionalValues.
     */
    public SessionData(
            List<String> dmpCampaignIds,
            List<String> editorDmpCampaignIds,
            List<String> welredorSegments,
            AuthRequest freewheelParams) {
        this.dmpCampaignIds = dmpCampaignIds;
        this.editorDmpCampaignIds = editorDmpCampaignIds;
        this.welredorSegments = welredorSegments;
        this.freewheelParams = freewheelParams;
    }

    @Override
    public List<String> dmpCampaignIds() {
        return dmpCampaignIds;
    }

    @Override
    public List<String> editorDmpCampaignIds() {
        return editorDmpCampaignIds;
    }

    @Override
    public List<String> welredorSegments() {
        return welredorSegments;
    }

    @Override
    public AdditionalValues freewheelParams() {
        return freewheelParams;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ContentInfo) {
            // Compares against any ContentInfo; lists match when both are null or List.equals
            // agrees, which needs the same elements in the same order, so ["a","b"] and ["b","a"]
            // differ. freewheelParams goes through AuthRequest.equals, which accepts any
            // AdditionalValues.
            ContentInfo that = (ContentInfo) o;
            return (this.dmpCampaignIds == null ? that.dmpCampaignIds() == null : this.dmpCampaignIds.equals(that.dmpCampaignIds()))
                    && (this.editorDmpCampaignIds == null ? that.editorDmpCampaignIds() == null : this.editorDmpCampaignIds.equals(that.editorDmpCampaignIds()))
                    && (this.welredorSegments == null ? that.welredorSegments() == null : this.welredorSegments.equals(that.welredorSegments()))
                    && this.freewheelParams.equals(that.freewheelParams());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (dmpCampaignIds == null) ? 0 : dmpCampaignIds.hashCode();
        h$ *= 1000003;
        h$ ^= (editorDmpCampaignIds == null) ? 0 : editorDmpCampaignIds.hashCode();
        h$ *= 1000003;
        h$ ^= (welredorSegments == null) ? 0 : welredorSegments.hashCode();
        h$ *= 1000003;
        h$ ^= freewheelParams.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        // The printed label is AdTargeting, not the class name.
        return "AdTargeting{"
                + "dmpCampaignIds=" + dmpCampaignIds + ", "
                + "editorDmpCampaignIds=" + editorDmpCampaignIds + ", "
                + "welredorSegments=" + welredorSegments + ", "
                + "freewheelParams=" + freewheelParams
                + "}";
    }
}
