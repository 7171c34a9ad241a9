// Stand-in for an internal class of the Google Mobile Ads SDK (play-services-ads is not served) that
// R8 merged into app.callback.CallbackAdapter's roles, under the name its callers use; written from
// those callers only.
package com.google.android.gms.internal.ads;

/**
 * The value a successful ad future delivers.
 */
public class go1 {
}
