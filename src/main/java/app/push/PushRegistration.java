package app.push;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import builder.Builders;

import com.google.android.gms.internal.ads.de1;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.g0_2;

import util.StringUtils;

import it.mediaset.lab.sdk.Sdk;

import j7.f_2;
import j7.o_2;

import java.util.HashMap;
import java.util.Map;

import app.media.bridge.y0_2;

import od.Task;

import queue.TaskQueue;

/**
 * Classe singleton responsabile della registrazione del dispositivo al servizio di notifiche push.
 */
public final class PushRegistration {

    public static final Boolean FALSE_VALUE = Boolean.FALSE;
    /*
     * Proprietà di identificazione e contesto.
     */
    public static String uid = null;
    public static String token = null;
    public static String appId = null;
    public static String key = null;
    public static String product = null;
    public static String deviceModel = null;
    public static String osName = null;
    public static String osVersion = null;
    public static boolean registered;
    public static Context context = null;
    public static final PushRegistration INSTANCE = new PushRegistration();

    // Metodo di utilita' che invia la registrazione del dispositivo al server
    public static void sendRegistration(PushRegistration manager) {
        if (registered) {
            if (!TextUtils.isEmpty(uid) || !TextUtils.isEmpty(token) || !TextUtils.isEmpty(appId) || !TextUtils.isEmpty(product)
                    || !TextUtils.isEmpty(deviceModel) || !TextUtils.isEmpty(osName) || !TextUtils.isEmpty(osVersion) || !TextUtils.isEmpty(key)) {
                // Costruisci tutti i parametri richiesti per il servizio di registrazione
                final Map<String, String> params = new HashMap<>();
                params.put("uid", uid);
                params.put("name", product);
                params.put("model", deviceModel.replaceAll("\\s+", ""));
                params.put("os", osName);
                params.put("os_ver", osVersion);
                params.put("code", Md5Utils.md5(key, uid, token, appId));
                params.put("token", token);
                params.put("appid", appId);

                final Boolean encode = FALSE_VALUE;
                final StringBuilder builder = new StringBuilder("https://");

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

                if (!params.isEmpty()) {
                    // Costruisci la tupla dei parametri
                    url = StringUtils.concat(url, "?");
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        url = Builders.from(url).append(String.format("%s=%s&", entry.getKey(), entry.getValue())).toString();
                    }
                    String substring = url.substring(0, url.length() - 2);
                }

                if (url != null && url.length() > 0 && url.charAt(url.length() - 1) == '&') {
                    url = url.substring(0, url.length() - 1);
                }

                final o_2<String> request = new k7.o_2(1, url, new ErrorCodeResponseListener(), new ErrorResponseListener());
                request.setShouldCache(false);

                // Lancia la richiesta HTTP al server, nella coda di VolleyManager
                String url2 = request.getUrl();
                url = request.getUrl();
                if (url != null) {
                    int timeout;
                    if (de1.s(TaskQueue.config)) {
                        timeout = 10000 /* 10 secondi */;
                    } else {
                        timeout = 30000/* 30 secondi */;
                    }

                    // Fissa la politica dei retry
                    final f_2 retryPolicy = new f_2(timeout, 1);

                    url = "RTIPushNotification";
                    if (TextUtils.isEmpty(url)) {
                        url = "VolleyManager";
                    }

                    request.setTag(url);
                    request.setRetryPolicy(retryPolicy);
                    TaskQueue.requestQueue.a(request);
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
        if (registered) return;
        try {
            String str = "YOUR_SECRET_KEY";
            final String key = TextUtils.isEmpty(str) ? "" : str;
            if (TextUtils.isEmpty(key)) return;

            str = "";
            final CharSequence serialNo = TextUtils.isEmpty(str) ? (CharSequence) Sdk.getInstance(context).getValue() : str;
            if (TextUtils.isEmpty(serialNo)) return;

            uid = (String) Sdk.getInstance(context).getValue();

            g0_2 store = FirebaseMessaging.l;
            FirebaseMessaging messaging;
            synchronized (FirebaseMessaging.class) {
                messaging = FirebaseMessaging.getInstance(ke.e_2.c());
            }
            // Usa il provider del token se presente, altrimenti recupera il token sull'executor di Firebase
            of.a_2 tokenProvider = messaging.b;
            Task task;
            if (tokenProvider != null) {
                task = tokenProvider.b();
            } else {
                od.i_2 completionSource = new od.i_2<>();
                y0_2 fetchTask = new y0_2(3, messaging, completionSource);
                messaging.g.execute(fetchTask);
                task = completionSource.a;
            }
            task.f(new TokenListener(this));

            appId = "com.example.app";
            product = Build.PRODUCT;
            deviceModel = Build.MANUFACTURER + " - " + Build.MODEL;
            osName = "Android";
            osVersion = Build.VERSION.RELEASE;
            PushRegistration.key = key;
            registered = true;

        } catch (IllegalStateException ignored) {
        }
    }
}
