/*
 * Stand-in for the Gigya Android SDK (not served): a sign-in session, valid until it expires.
 * expirationTime is the session's length in seconds as the server gives it (0: until sign-out).
 */
package com.gigya.android.sdk.session;

import com.google.gson.annotations.SerializedName;

public class SessionInfo {

    private final String sessionToken;
    private final String sessionSecret;
    @SerializedName("expires_in")
    private final long expirationTime;
    private final transient long createdAt = System.currentTimeMillis();

    public SessionInfo(String sessionToken, String sessionSecret, long expirationTime) {
        this.sessionToken = sessionToken;
        this.sessionSecret = sessionSecret;
        this.expirationTime = expirationTime;
    }

    /** Gson's way in: a session read from an answer starts its length when it is read. */
    private SessionInfo() {
        this(null, null, 0L);
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getSessionSecret() {
        return sessionSecret;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    /** A session with a token and secret, not past its length. */
    public boolean isValid() {
        if (sessionToken == null || sessionToken.isEmpty() || sessionSecret == null || sessionSecret.isEmpty()) {
            return false;
        }
        return expirationTime <= 0 || System.currentTimeMillis() < createdAt + expirationTime * 1000L;
    }
}
