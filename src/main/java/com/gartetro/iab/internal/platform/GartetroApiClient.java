/*
 * Runs each request on a new thread with HttpURLConnection and hands the answer back through
 * mainHandler, so listener methods run on the main thread except for the immediate vendor-list
 * error. The base address is looked up from the CMP config on every call: once before a
 * vendor-list request starts, and again inside request(). The listener field must be set before
 * any call, since every outcome goes to it.
 */
package com.gartetro.iab.internal.platform;

import android.os.Handler;
import android.os.Looper;

import com.gartetro.iab.GartetroCMP;
import com.gartetro.iab.internal.GartetroCMPInternal;
import com.gartetro.iab.internal.data.UserPreferences;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calls the CMP API (the global vendor list, and saving the user's preferences) on a background
 * thread and answers the listener on the main thread. The API address is the "apiBaseUrl" of the
 * CMP's JSON configuration (the consent kit's remote config "jsonContent"); without it every call
 * answers with an error (the vendor list at once).
 */
public class GartetroApiClient {

    /**
     * Read when the posted answer runs, not when the request starts, so replacing it in between
     * sends the answer to the new listener.
     */
    public CustomUIListener listener;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * @param vendorsIdList the vendors whose details are asked for; none asks for the whole list
     */
    public void getVendorList(int... vendorsIdList) {
        // Example: getVendorList(1, 2) builds "/vendor-list?vendors=1,2"; no ids or a null array
        // gives plain "/vendor-list".
        StringBuilder path = new StringBuilder("/vendor-list");
        if (vendorsIdList != null && vendorsIdList.length > 0) {
            path.append("?vendors=");
            for (int i = 0; i < vendorsIdList.length; i++) {
                if (i > 0) {
                    path.append(',');
                }
                path.append(vendorsIdList[i]);
            }
        }
        final String url = path.toString();
        String base = apiBaseUrl();
        if (base == null || base.isEmpty()) {
            // No API to ask: answered at once, on the caller's thread.
            listener.getVendorListResultError("CMP API address not set");
            return;
        }
        new Thread(() -> {
            try {
                // A response body that is not a JSON object throws JSONException, which reaches
                // the error callback the same way a network failure does.
                final JSONObject vendorList = new JSONObject(request("GET", url, null));
                mainHandler.post(() -> listener.getVendorListResult(vendorList));
            } catch (IOException | JSONException e) {
                final String message = e.getMessage();
                mainHandler.post(() -> listener.getVendorListResultError(message));
            }
        }).start();
    }

    public void setUserPreferences(final JSONObject request, final UserPreferences userPreferences) {
        new Thread(() -> {
            try {
                // The response body is discarded; on success the listener gets the userPreferences
                // passed in, not anything read from the server.
                request("POST", "/preferences", request.toString());
                mainHandler.post(() -> listener.getUserPreferencesResult(userPreferences));
            } catch (IOException e) {
                final String message = e.getMessage();
                mainHandler.post(() -> listener.getUserPreferencesResultError(message));
            }
        }).start();
    }

    /**
     * @return the "apiBaseUrl" of the configuration the CMP was initialized with, or null
     */
    private static String apiBaseUrl() {
        String json = GartetroCMPInternal.getJsonConfig(GartetroCMP.getConfig());
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            // A missing key gives null through the fallback, and configuration JSON that cannot be
            // parsed also gives null.
            return new JSONObject(json).optString("apiBaseUrl", null);
        } catch (JSONException e) {
            return null;
        }
    }

    private static String request(String method, String path, String body) throws IOException {
        String base = apiBaseUrl();
        if (base == null || base.isEmpty()) {
            throw new IOException("CMP API address not set");
        }
        // Plain concatenation, so a base ending in "/" yields a double slash before the path.
        HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
        try {
            connection.setRequestMethod(method);
            // 15 seconds each for connecting and reading; a timeout surfaces as an IOException and
            // reaches the error callback.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Only setUserPreferences passes a body; the vendor-list GET sends none and never
            // opens the output stream.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // Any status outside 200 to 299, for example 404, becomes IOException("HTTP 404"), and
            // that message is what the listener receives.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, read);
                }
                // The whole body is collected before decoding, so a multi-byte UTF-8 character
                // split across two 4096-byte reads still decodes correctly.
                return bytes.toString("UTF-8");
            }
        } finally {
            // Runs on success and after every exception.
            connection.disconnect();
        }
    }
}
