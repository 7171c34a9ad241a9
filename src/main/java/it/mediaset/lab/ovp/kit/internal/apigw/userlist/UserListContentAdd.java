/*
 * Plain holder for a content id to add to a user list. The constructor stores only contentId and
 * leaves trackId and uxReference null.
 */
package it.mediaset.lab.ovp.kit.internal.apigw.userlist;

import it.mediaset.lab.sdk.SdkComponents;

public class UserListContentAdd {
    public final String trackId;
    public final String uxReference;
    public final String contentId;

    public UserListContentAdd(String contentId, SdkComponents config) {
        this.trackId = null;
        this.uxReference = null;
        this.contentId = contentId;
    }
}
