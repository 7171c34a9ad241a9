package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for Firebase Remote Config (not served). A fetch downloads the config as one JSON
 * object of keys and values from the URL that the system property {@value #URL_PROPERTY} gives;
 * activating makes the fetched values the ones read. A key that no activated config holds reads as
 * an empty string. With no URL set, a fetch fails and nothing changes. It is also the instance the
 * first commit's names reach ({@code remoteconfig.RemoteConfig}, read through its parameter handler).
 */
public class FirebaseRemoteConfig extends remoteconfig.RemoteConfig {

    public static final String URL_PROPERTY = "remoteconfig.url";

    private static FirebaseRemoteConfig instance;

    private volatile Map<String, String> fetched;
    private volatile Map<String, String> activated = Collections.emptyMap();
    private volatile FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    protected FirebaseRemoteConfig() {
        super(Executors.newSingleThreadExecutor());
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public Task<Void> fetch() {
        // Downloads on every call, while Firebase serves its cached config until the minimum fetch
        // interval, twelve hours by default, has passed.
        return Tasks.call(executor, () -> {
            fetched = download();
            return null;
        });
    }

    /**
     * @return true when fetched values were made active
     */
    public Task<Boolean> activate() {
        return Tasks.call(executor, () -> {
            Map<String, String> values = fetched;
            // Any pending fetch is activated and reported as true, while Firebase reports false
            // when the fetched config is not newer than the active one.
            if (values == null) {
                return false;
            }
            activated = values;
            // The activated values are also the ones the parameter reader gives.
            parameterHandler.activatedCache.put(new com.google.firebase.remoteconfig.internal.b_2(new JSONObject(values)));
            fetched = null;
            return true;
        });
    }

    public Task<Boolean> fetchAndActivate() {
        return fetch().onSuccessTask(executor, ignored -> activate());
    }

    public FirebaseRemoteConfigValue getValue(String key) {
        String value = activated.get(key);
        return new FirebaseRemoteConfigValue(value != null ? value : "");
    }

    private Map<String, String> download() throws Exception {
        String url = System.getProperty(URL_PROPERTY);
        if (url == null || url.isEmpty()) {
            throw new FirebaseRemoteConfigException("No config URL: set the system property " + URL_PROPERTY);
        }
        int timeoutMillis = (int) (settings.getFetchTimeoutInSeconds() * 1000L);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(timeoutMillis);
        connection.setReadTimeout(timeoutMillis);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new FirebaseRemoteConfigException("Config fetch failed: HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    body.write(buffer, 0, read);
                }
            }
            JSONObject json = new JSONObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
            Map<String, String> values = new HashMap<>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Non-string values (objects, arrays, numbers) are kept as their JSON text.
                values.put(key, String.valueOf(json.get(key)));
            }
            return values;
        } finally {
            connection.disconnect();
        }
    }
}
