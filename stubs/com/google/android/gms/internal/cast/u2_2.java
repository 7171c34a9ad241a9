// Stand-in for the Cast framework's internal list of framework features whose use it counts
// (play-services-cast is not served), under the name its caller in app/cast/ui uses.
package com.google.android.gms.internal.cast;

public enum u2_2 {
    CAST_DEFAULT_MEDIA_ROUTER_DIALOG
}
