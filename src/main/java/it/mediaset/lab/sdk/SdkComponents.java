/*
 * Bundles the SDK's event listener, HTTP client and services, and creates a new
 * SubscriptionRegistry for each instance.
 */
package it.mediaset.lab.sdk;

import okhttp3.OkHttpClient;

public final class SdkComponents {
    public final SdkEventMarker listener;
    public final OkHttpClient httpClient;
    public final SdkServices services;
    public final SubscriptionRegistry subscriptions;

    public SdkComponents(SdkEventMarker listener, OkHttpClient httpClient, SdkServices services) {
        this.listener = listener;
        this.httpClient = httpClient;
        this.services = services;
        this.subscriptions = new SubscriptionRegistry();
    }
}
