// Stand-in for the Cast framework's MediaMetadata (play-services-cast is not served), with the
// member names its callers use: the media type, the values in a bundle under the framework's
// metadata keys (checked with checkKey before they are written), and the media's images.
package com.google.android.gms.cast;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.List;

public class MediaMetadata {
    public final int mediaType;
    public final Bundle bundle = new Bundle();
    public final List<WebImage> images = new ArrayList<>();

    public MediaMetadata(int mediaType) {
        this.mediaType = mediaType;
    }

    /** Rejects an empty key, which the receiver can't read back. */
    public static void checkKey(String key) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("null and empty keys are not allowed");
        }
    }
}
