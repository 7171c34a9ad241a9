// Stand-in for the Cast framework's MediaTrack (play-services-cast is not served), under the field
// names its callers use: `a` the track id, `b` the type (1 text, 2 audio, 3 video), `f` the name.
package com.google.android.gms.cast;

public class MediaTrack {
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_VIDEO = 3;

    public final long a;
    public final int b;
    public final String f;

    public MediaTrack(long id, int type, String name) {
        this.a = id;
        this.b = type;
        this.f = name;
    }
}
