package it.mediaset.lab.sdk;

import http.HttpClient;

/**
 * Groups shared SDK dependencies. Each instance creates its own empty SubscriptionRegistry.
 */
public final class SdkComponents {
    public final SdkEventMarker settings;
    public final HttpClient httpClient;
    public final SdkServices services;
    public final SubscriptionRegistry subscriptions;

    public SdkComponents(SdkSettings.EventMarker settings, HttpClient httpClient, SdkServices services) {
        this.settings = settings;
        this.httpClient = httpClient;
        this.services = services;
        this.subscriptions = new SubscriptionRegistry();
    }
}
