// Stand-in for the Cast framework's MediaError (play-services-cast is not served), under the field
// name its callers use: `a`, the reason the receiver gave (for example LOAD_FAILED), or null.
package com.google.android.gms.cast;

public class MediaError {
    public final String a;

    public MediaError(String reason) {
        this.a = reason;
    }
}
