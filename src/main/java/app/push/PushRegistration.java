/*
 * Keeps push-registration state in static fields and sends it to the push server. initialize fills
 * the device, OS, app and key fields, sets registered and asks Firebase Messaging for a token.
 * TokenListener stores that token and calls sendRegistration, which turns the fields into query
 * parameters plus an MD5 code. It then queues a Volley POST on TaskQueue.secondary, and replies go
 * to ErrorCodeResponseListener and ErrorResponseListener. sendRegistration does nothing while
 * registered is false.
 */
package app.push;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import it.mediaset.lab.sdk.internal.AndroidIdClientIdProvider;

import java.util.HashMap;
import java.util.Map;

import tasks.TaskQueue;

/**
 * Classe singleton responsabile della registrazione del dispositivo al servizio di notifiche push.
 */
public final class PushRegistration {

    /**
     * Read as the encode flag in sendRegistration, where FALSE selects the non-dev host.
     */
    public static final Boolean FALSE_VALUE = Boolean.FALSE;
    /** The setting naming another push server for the registration (see sendRegistration). */
    public static final String BASE_URL_PROPERTY = "push.baseUrl";
    /*
     * Proprietà di identificazione e contesto.
     */
    public static String uid = null;
    public static String token = null;
    public static String appId = null;
    /**
     * Secret that only enters the MD5 code and is never sent as a parameter.
     */
    public static String key = null;
    public static String product = null;
    public static String deviceModel = null;
    public static String osName = null;
    public static String osVersion = null;
    /**
     * Guards both methods: initialize returns early once this is true, and sendRegistration
     * requires it.
     */
    public static boolean registered;
    /**
     * Passed to AndroidIdClientIdProvider in initialize, so assign it before calling that method.
     */
    public static Context context = null;
    public static final PushRegistration INSTANCE = new PushRegistration();

    // Metodo di utilita' che invia la registrazione del dispositivo al server
    public static void sendRegistration(PushRegistration manager) {
        if (registered) {
            // Any one non-empty field is enough to proceed.
            if (!TextUtils.isEmpty(uid) || !TextUtils.isEmpty(token) || !TextUtils.isEmpty(appId) || !TextUtils.isEmpty(product)
                    || !TextUtils.isEmpty(deviceModel) || !TextUtils.isEmpty(osName) || !TextUtils.isEmpty(osVersion) || !TextUtils.isEmpty(key)) {
                // Costruisci tutti i parametri richiesti per il servizio di registrazione
                final Map<String, String> params = new HashMap<>();
                // The map is a HashMap, so the parameter order in the URL is not fixed.
                params.put("uid", uid);
                params.put("name", product);
                params.put("model", deviceModel.replaceAll("\\s+", ""));
                params.put("os", osName);
                params.put("os_ver", osVersion);
                // Hash of uid, token and appId concatenated, then key; with u, t, a and k it is
                // the MD5 of "utak".
                params.put("code", Md5Utils.md5(key, uid, token, appId));
                params.put("token", token);
                params.put("appid", appId);

                final Boolean encode = FALSE_VALUE;
                final StringBuilder builder = new StringBuilder("https://");

                // encode is FALSE and the isEmpty("") tests are always true, so the fixed non-dev
                // host is the one appended.
                if (encode) {
                    if (TextUtils.isEmpty("")) {
                        builder.append("dev.push-service.example");
                    } else {
                        builder.append(String.valueOf(""));
                    }
                } else if (TextUtils.isEmpty("")) {
                    builder.append("push-service.example");
                } else {
                    builder.append(String.valueOf(""));
                }

                builder.append("/MDG/mdg/main/authorization/add");

                String url = builder.toString();
                // The system property push.baseUrl ("http://host:port") sends the registration to
                // another push server, such as the stand-in one of a run on this machine.
                String baseUrlSetting = System.getProperty(BASE_URL_PROPERTY);
                // The setting replaces everything before /MDG/, so it must not end with a slash.
                if (!TextUtils.isEmpty(baseUrlSetting)) {
                    url = baseUrlSetting + url.substring(url.indexOf("/MDG/"));
                }

                if (!params.isEmpty()) {
                    // Costruisci la tupla dei parametri
                    url = url + "?";
                    // Each entry appends "name=value&", for example "uid=u&".
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        url = new StringBuilder(url).append(String.format("%s=%s&", entry.getKey(), entry.getValue())).toString();
                    }
                    String substring = url.substring(0, url.length() - 2);
                }

                // Drops the one trailing '&', so "...?uid=u&os=Android&" becomes
                // "...?uid=u&os=Android".
                if (url != null && url.length() > 0 && url.charAt(url.length() - 1) == '&') {
                    url = url.substring(0, url.length() - 1);
                }

                // The parameters travel in the URL of a POST, and caching is off so every
                // registration reaches the server.
                final Request<String> request = new StringRequest(Request.Method.POST, url, new ErrorCodeResponseListener(), new ErrorResponseListener());
                request.setShouldCache(false);

                // Lancia la richiesta HTTP al server, nella coda di VolleyManager
                String url2 = request.getUrl();
                url = request.getUrl();
                if (url != null) {
                    // Feeds Volley's DefaultRetryPolicy: a 30 s initial timeout, one retry and the
                    // default backoff multiplier.
                    int timeout = 30000/* 30 secondi */;

                    // Fissa la politica dei retry
                    final DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(timeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

                    // The literal tag is non-empty, so requests are always tagged with it rather
                    // than with the fallback.
                    url = "RTIPushNotification";
                    if (TextUtils.isEmpty(url)) {
                        url = "VolleyManager";
                    }

                    request.setTag(url);
                    request.setRetryPolicy(retryPolicy);
                    TaskQueue.secondary.add(request);
                } else {
                    url = request.getUrl();
                }

                if (!params.isEmpty()) {
                    params.clear();
                }
            }
        }
    }

    /**
     * Inizializza la registrazione e richiede il token a Firebase Messaging.
     */
    public final void initialize() {
        // Once registered is set, later calls return at once and request no new token.
        if (registered) return;
        try {
            String str = "YOUR_SECRET_KEY";
            final String key = TextUtils.isEmpty(str) ? "" : str;
            // An empty key aborts before any static field changes.
            if (TextUtils.isEmpty(key)) return;

            str = "";
            // str is empty, so serialNo comes from AndroidIdClientIdProvider, and an empty ID
            // aborts.
            final CharSequence serialNo = TextUtils.isEmpty(str) ? (CharSequence) new AndroidIdClientIdProvider(context).get() : str;
            if (TextUtils.isEmpty(serialNo)) return;

            uid = new AndroidIdClientIdProvider(context).get();

            // Richiede il token a Firebase Messaging
            Task task = FirebaseMessaging.getInstance().getToken();
            // The token arrives asynchronously, and sendRegistration acts only if registered is
            // already true by then.
            task.addOnSuccessListener(new TokenListener(this));

            appId = "com.example.app";
            product = Build.PRODUCT;
            deviceModel = Build.MANUFACTURER + " - " + Build.MODEL;
            osName = "Android";
            osVersion = Build.VERSION.RELEASE;
            PushRegistration.key = key;
            // Set last, after every field it guards has been filled.
            registered = true;

        } catch (IllegalStateException ignored) {
        }
    }
}
