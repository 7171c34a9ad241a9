// Stand-in for the IMA SDK's AdErrorEvent (not served): an ad failure handed to its listeners,
// after which the player goes on with its content.
package com.google.ads.interactivemedia.v3.api;

public interface AdErrorEvent {
    AdError getError();

    interface AdErrorListener {
        void onAdError(AdErrorEvent adErrorEvent);
    }
}
