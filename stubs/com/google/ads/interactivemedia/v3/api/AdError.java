// Stand-in for the IMA SDK's AdError (not served): why an ad request or an ad failed.
package com.google.ads.interactivemedia.v3.api;

public class AdError extends Exception {
    public AdError(String message) {
        super(message);
    }
}
