/*
 * Stand-in for the Gigya Android SDK (not served): the JSON answer of a request, read by field,
 * as a map or as a model class.
 */
package com.gigya.android.sdk.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class GigyaApiResponse {

    private static final Gson GSON = new Gson();

    private final JsonObject json;

    public GigyaApiResponse(JsonObject json) {
        this.json = json;
    }

    public int getErrorCode() {
        JsonElement code = json.get("errorCode");
        return code != null && !code.isJsonNull() ? code.getAsInt() : 0;
    }

    public <T> T getField(String key, Class<T> type) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? null : GSON.fromJson(value, type);
    }

    public Map<String, Object> asMap() {
        return GSON.fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
    }

    public <T> T parseTo(Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public String asJson() {
        return json.toString();
    }
}
