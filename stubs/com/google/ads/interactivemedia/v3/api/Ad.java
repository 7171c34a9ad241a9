// Stand-in for the IMA SDK's Ad (com.google.ads.interactivemedia:interactivemedia, not served):
// the ad that an ad event is about. No ads are served here, so no Ad is ever made.
package com.google.ads.interactivemedia.v3.api;

public interface Ad {
    String getAdId();

    String getTitle();
}
