/* Stand-in for the Cast SDK's CastMediaControlIntent (play-services-cast is not served): builds the media route category of a receiver application. */
package com.google.android.gms.cast;

public final class CastMediaControlIntent {

    /** Prefix of every Cast route category; the receiver application id follows it. */
    public static final String CATEGORY_CAST = "com.google.android.gms.cast.CATEGORY_CAST";

    private CastMediaControlIntent() {
    }

    /** The route category that selects devices able to run the receiver application with this id. */
    public static String categoryForCast(String applicationId) {
        if (applicationId == null) {
            throw new IllegalArgumentException("applicationId cannot be null");
        }
        return CATEGORY_CAST + "/" + applicationId;
    }
}
