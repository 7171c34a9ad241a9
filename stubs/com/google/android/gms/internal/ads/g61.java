// Stand-in for an internal class of the Google Mobile Ads SDK (play-services-ads is not served) that
// R8 merged into app.callback.CallbackAdapter's roles, under the name its callers use; written from
// those callers only.
package com.google.android.gms.internal.ads;

/**
 * Holds the sink, c, that a successful ad future's value is handed to.
 */
public class g61 {
    public interface Sink {
        void L(go1 value);
    }

    public final Sink c;

    public g61(Sink c) {
        this.c = c;
    }
}
