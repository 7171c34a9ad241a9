/*
 * Stand-in for the Gigya (SAP Customer Data Cloud) Android SDK, which the registry does not serve.
 * No server is called: the accounts live in this process. It starts signed out; accounts.register
 * (loginID or email, password) stores an account and signs it in, and accounts.login signs in
 * only with a loginID and password registered before. Screen sets have no screens here: showing
 * one loads it and the user leaves it at once (a cancel). SSO is not available.
 */
package com.gigya.android.sdk;

import android.app.Application;

import com.gigya.android.sdk.account.models.GigyaAccount;
import com.gigya.android.sdk.api.GigyaApiResponse;
import com.gigya.android.sdk.network.GigyaError;
import com.gigya.android.sdk.session.SessionInfo;
import com.gigya.android.sdk.ui.plugin.GigyaPluginEvent;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Gigya<T extends GigyaAccount> {

    public static final int ERROR_INVALID_LOGIN = 403042;
    public static final int ERROR_UNAUTHORIZED = 403005;
    public static final int ERROR_LOGIN_EXISTS = 400003;
    public static final int ERROR_MISSING_PARAMETER = 400002;

    private static final long SESSION_SECONDS = 3600L;

    private static Gigya<?> instance;
    private static Application application;
    private static boolean secureActivityWindow;

    private final Gson gson = new Gson();
    private final Class<T> accountClass;
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, JsonObject> accounts = new HashMap<>();
    private String apiKey;
    private String apiDomain;
    private String cname;
    private SessionInfo session;
    private JsonObject signedIn;

    private Gigya(Class<T> accountClass) {
        this.accountClass = accountClass;
    }

    public static void setApplication(Application app) {
        application = app;
    }

    public static void secureActivityWindow(boolean secure) {
        secureActivityWindow = secure;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <V extends GigyaAccount> Gigya<V> getInstance(Class<V> accountClass) {
        if (instance == null || instance.accountClass != accountClass) {
            instance = new Gigya<>(accountClass);
        }
        return (Gigya<V>) instance;
    }

    @SuppressWarnings("unchecked")
    public static synchronized Gigya<GigyaAccount> getInstance() {
        if (instance == null) {
            instance = new Gigya<>(GigyaAccount.class);
        }
        return (Gigya<GigyaAccount>) instance;
    }

    public void init(String apiKey, String apiDomain) {
        init(apiKey, apiDomain, null);
    }

    public void init(String apiKey, String apiDomain, String cname) {
        this.apiKey = apiKey;
        this.apiDomain = apiDomain;
        this.cname = cname;
    }

    public synchronized SessionInfo getSession() {
        return session;
    }

    /** Sets the session of the account signed in last; a null session signs out. */
    public synchronized void setSession(SessionInfo session) {
        this.session = session;
        if (session == null) {
            signedIn = null;
        }
    }

    public synchronized boolean isLoggedIn() {
        // A session given through setSession alone, with no account signed in during this process,
        // counts as signed out here; the Gigya SDK judges by the session only.
        return session != null && session.isValid() && signedIn != null;
    }

    public synchronized void logout() {
        session = null;
        signedIn = null;
    }

    /** Answers the accounts.* methods from the accounts of this process. */
    public void send(String method, Map<String, Object> params, GigyaCallback<GigyaApiResponse> callback) {
        Map<String, Object> p = params != null ? params : new HashMap<>();
        JsonObject answer;
        synchronized (this) {
            switch (method) {
                case "accounts.register": {
                    String loginId = loginId(p);
                    String password = (String) p.get("password");
                    if (loginId == null || password == null) {
                        answer = error(ERROR_MISSING_PARAMETER, "Missing required parameter");
                    } else if (passwords.containsKey(loginId)) {
                        answer = error(ERROR_LOGIN_EXISTS, "Login identifier exists");
                    } else {
                        passwords.put(loginId, password);
                        accounts.put(loginId, newAccount(loginId));
                        answer = signIn(loginId);
                    }
                    break;
                }
                case "accounts.login": {
                    String loginId = loginId(p);
                    String password = (String) p.get("password");
                    if (loginId != null && password != null && password.equals(passwords.get(loginId))) {
                        answer = signIn(loginId);
                    } else {
                        answer = error(ERROR_INVALID_LOGIN, "Invalid LoginID");
                    }
                    break;
                }
                case "accounts.getAccountInfo":
                case "accounts.verifyLogin":
                    answer = isLoggedIn() ? accountAnswer(signedIn) : error(ERROR_UNAUTHORIZED, "Unauthorized user");
                    break;
                case "accounts.getJWT":
                    if (isLoggedIn()) {
                        answer = ok();
                        answer.addProperty("id_token", idToken(signedIn));
                    } else {
                        answer = error(ERROR_UNAUTHORIZED, "Unauthorized user");
                    }
                    break;
                case "accounts.notifyLogin": {
                    JsonObject account = signedIn;
                    Object siteUid = p.get("siteUID");
                    if (siteUid != null) {
                        account = null;
                        for (Map.Entry<String, JsonObject> entry : accounts.entrySet()) {
                            if (siteUid.equals(entry.getValue().get("UID").getAsString())) {
                                account = entry.getValue();
                            }
                        }
                    }
                    answer = account != null ? signIn(loginIdOf(account)) : error(ERROR_UNAUTHORIZED, "Unauthorized user");
                    break;
                }
                case "accounts.logout":
                    logout();
                    answer = ok();
                    break;
                default:
                    // Every method not listed above fails with the general error code, whereas the
                    // Gigya SDK passes any method name on to the server.
                    answer = error(GigyaError.GENERAL_ERROR_CODE, "Method not available: " + method);
            }
        }
        int errorCode = answer.get("errorCode").getAsInt();
        if (errorCode != 0) {
            callback.onError(new GigyaError(errorCode, answer.get("errorMessage").getAsString()));
        } else {
            callback.onSuccess(new GigyaApiResponse(answer));
        }
    }

    /** No SSO provider is available to this stand-in. */
    public void sso(Map<String, Object> params, GigyaLoginCallback<T> callback) {
        callback.onError(new GigyaError(GigyaError.GENERAL_ERROR_CODE, "SSO not available"));
    }

    /** Loads the screen set, which has no screens here, and the user leaves it at once. */
    public void showScreenSet(String screenSet, boolean fullScreen, Map<String, Object> params, GigyaPluginCallback<T> callback) {
        Map<String, Object> event = new HashMap<>();
        event.put("eventName", "afterScreenLoad");
        event.put("sourceContainerID", screenSet);
        if (params != null && params.get("startScreen") != null) {
            event.put("currentScreen", params.get("startScreen"));
        }
        callback.onAfterScreenLoad(new GigyaPluginEvent(event));
        callback.onCanceled();
    }

    private static String loginId(Map<String, Object> params) {
        Object id = params.get("loginID") != null ? params.get("loginID") : params.get("email");
        return id != null ? id.toString() : null;
    }

    private static String loginIdOf(JsonObject account) {
        return account.getAsJsonObject("profile").get("email").getAsString();
    }

    private JsonObject newAccount(String loginId) {
        JsonObject account = new JsonObject();
        account.addProperty("UID", UUID.randomUUID().toString().replace("-", ""));
        account.addProperty("loginProvider", "site");
        account.addProperty("isVerified", true);
        account.addProperty("isActive", true);
        account.addProperty("isRegistered", true);
        JsonObject profile = new JsonObject();
        profile.addProperty("email", loginId);
        account.add("profile", profile);
        return account;
    }

    private JsonObject signIn(String loginId) {
        signedIn = accounts.get(loginId);
        session = new SessionInfo(UUID.randomUUID().toString(), UUID.randomUUID().toString(), SESSION_SECONDS);
        JsonObject answer = accountAnswer(signedIn);
        answer.add("sessionInfo", gson.toJsonTree(session));
        return answer;
    }

    private JsonObject accountAnswer(JsonObject account) {
        JsonObject answer = account.deepCopy();
        long now = System.currentTimeMillis() / 1000L;
        // Gigya's UIDSignature is signed with the site secret; this is only the hex hash code of
        // the UID joined to the current seconds, so it cannot be checked against that secret. For
        // example, UID "ab" at second 100 hashes the string "ab100".
        answer.addProperty("UIDSignature", Integer.toHexString((account.get("UID").getAsString() + now).hashCode()));
        answer.addProperty("signatureTimestamp", String.valueOf(now));
        answer.addProperty("id_token", idToken(account));
        answer.addProperty("statusCode", 200);
        answer.addProperty("errorCode", 0);
        return answer;
    }

    /** An unsigned token whose payload names the account and expires with the session. */
    private String idToken(JsonObject account) {
        JsonObject payload = new JsonObject();
        payload.addProperty("sub", account.get("UID").getAsString());
        payload.addProperty("exp", System.currentTimeMillis() / 1000L + SESSION_SECONDS);
        // The token ends in an empty signature part, while the JWT from the Gigya service is
        // signed with RS256.
        return base64("{\"alg\":\"none\"}") + "." + base64(payload.toString()) + ".";
    }

    private static String base64(String text) {
        return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("statusCode", 200);
        answer.addProperty("errorCode", 0);
        return answer;
    }

    private static JsonObject error(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("statusCode", code / 1000);
        answer.addProperty("errorCode", code);
        answer.addProperty("errorMessage", message);
        return answer;
    }
}
