package it.mediaset.lab.ovp.kit.internal.apigw.userlist;

import it.mediaset.lab.sdk.SdkConfig;

public class UserListContentAdd {
    public final String trackId;
    public final String uxReference;
    public final String contentId;

    /**
     * The config argument is ignored; trackId and uxReference are always null here.
     */
    public UserListContentAdd(String contentId, SdkConfig config) {
        this.trackId = null;
        this.uxReference = null;
        this.contentId = contentId;
    }
}
