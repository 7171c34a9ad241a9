// Stand-in for the Cast framework's MediaInfo (play-services-cast is not served), under the field
// names its callers use: the content id and `f`, the media's tracks.
package com.google.android.gms.cast;

import java.util.List;

public class MediaInfo {
    public final String contentId;
    public final List<MediaTrack> f;

    public MediaInfo(String contentId, List<MediaTrack> tracks) {
        this.contentId = contentId;
        this.f = tracks;
    }
}
