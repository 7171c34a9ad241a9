// Stand-in for the Cast framework's ImagePicker (play-services-cast-framework is not served), with
// the member names its callers use: select picks the image of a media's metadata for a use (0 and
// 1 the notification and the lock screen, 3 a dialog), selectArgs does so for a hint of that use;
// actionProvider is the binder the media options hand on for this picker.
package com.google.android.gms.cast.framework.media;

import android.os.Binder;
import android.os.IBinder;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;

public class ImagePicker {
    public final IBinder actionProvider = new Binder();

    /** The first image of the metadata, or null when it has none. */
    public WebImage select(MediaMetadata metadata, int type) {
        if (metadata == null || metadata.images.isEmpty()) {
            return null;
        }
        return metadata.images.get(0);
    }

    public WebImage selectArgs(MediaMetadata metadata, ImageHints hints) {
        return select(metadata, hints.kind);
    }
}
