package com.google.firebase.remoteconfig.internal;

import org.json.JSONObject;

/**
 * Stand-in for Firebase Remote Config's config container (not served), under the short name the
 * app's config reader uses: the configs, one JSON object of keys and string values ({@code b}).
 */
public final class b_2 {
    public final JSONObject b;

    public b_2(JSONObject configs) {
        this.b = configs;
    }
}
