package com.google.firebase.remoteconfig.internal;

/**
 * Stand-in for Firebase Remote Config's config cache (not served): holds one config container in
 * memory; {@code c()} (the short name the app's config reader uses) gives it, or null when none was
 * put.
 */
public final class ConfigCacheClient {
    private volatile b_2 container;

    public b_2 c() {
        return container;
    }

    public void put(b_2 container) {
        this.container = container;
    }
}
