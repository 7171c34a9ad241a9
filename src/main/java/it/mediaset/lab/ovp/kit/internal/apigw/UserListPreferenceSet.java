/*
 * Two final strings set once; neither the content id nor the preference is checked for null or
 * empty.
 */
package it.mediaset.lab.ovp.kit.internal.apigw;

/**
 * JSON body of the user list preference call: the content and the preference given to it.
 */
public class UserListPreferenceSet {
    public final String contentId;
    public final String preference;

    public UserListPreferenceSet(String contentId, String preference) {
        this.contentId = contentId;
        this.preference = preference;
    }
}
