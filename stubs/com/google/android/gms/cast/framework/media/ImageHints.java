// Stand-in for the Cast framework's ImageHints (play-services-cast-framework is not served), with
// the field name its callers use: kind, the use an image is picked for (see ImagePicker).
package com.google.android.gms.cast.framework.media;

/**
 * Keeps only a kind, where the Cast framework's also takes a width and height.
 */
public class ImageHints {
    public final int kind;

    public ImageHints(int kind) {
        this.kind = kind;
    }
}
