/*
 * Three final values set once; position and duration are plain longs with no range check, so a
 * negative position, or one beyond the duration, is sent as given.
 */
package it.mediaset.lab.ovp.kit.internal.apigw;

/**
 * JSON body of the continue-watch progress call: the content and the position reached, in
 * seconds, out of its duration.
 */
public class UserListContinueWatchProgressParam {
    public final String contentId;
    public final long position;
    public final long duration;

    public UserListContinueWatchProgressParam(String contentId, long position, long duration) {
        this.contentId = contentId;
        this.position = position;
        this.duration = duration;
    }
}
