/*
 * Reads the signed-in Gigya account through accountInfo, which returns null when nobody is signed
 * in or the request fails. Each of the UID, signature and timestamp getters fetches the account
 * info again and picks one string field. canPerformAction turns the account's isRegistered and
 * isVerified flags into an RTIPermissionException. Every call issues its own
 * accounts.getAccountInfo request.
 */
package it.mediaset.rtisdk.modules.login;

import com.gigya.android.sdk.Gigya;
import com.gigya.android.sdk.GigyaCallback;
import com.gigya.android.sdk.api.GigyaApiResponse;
import com.gigya.android.sdk.network.GigyaError;

/**
 * The older SDK's view of the Gigya account: whether a user is signed in, and the UID with its
 * signature, read from the account info of the signed-in user (null when nobody is).
 */
public final class RTIGigyaLoginManager {

    private RTIGigyaLoginManager() {
    }

    public static boolean isAccountLogged() {
        return Gigya.getInstance().isLoggedIn();
    }

    /**
     * True when the signed-in user may perform the action; otherwise throws, with "user not
     * logged", "user registration pending" or "user not verified" as the message.
     */
    public static boolean canPerformAction(String action) throws RTIPermissionException {
        GigyaApiResponse account = accountInfo();
        if (account == null) {
            throw new RTIPermissionException("user not logged");
        }
        // Reads the flags as Boolean objects, so a missing field can be told apart from false.
        Boolean registered = account.getField("isRegistered", Boolean.class);
        // Only an explicit false blocks the action: a missing flag reads as null and passes, so an
        // account without isVerified, for example, is allowed.
        if (registered != null && !registered) {
            throw new RTIPermissionException("user registration pending");
        }
        Boolean verified = account.getField("isVerified", Boolean.class);
        if (verified != null && !verified) {
            throw new RTIPermissionException("user not verified");
        }
        return true;
    }

    public static String getAccountUID() {
        return field("UID");
    }

    public static String getAccountUIDSignature() {
        return field("UIDSignature");
    }

    public static String getAccountSignatureTimestamp() {
        return field("signatureTimestamp");
    }

    private static String field(String key) {
        GigyaApiResponse account = accountInfo();
        return account == null ? null : account.getField(key, String.class);
    }

    private static GigyaApiResponse accountInfo() {
        if (!isAccountLogged()) {
            return null;
        }
        // The account info is answered on this thread, before send returns.
        final GigyaApiResponse[] result = new GigyaApiResponse[1];
        Gigya.getInstance().send("accounts.getAccountInfo", null, new GigyaCallback<GigyaApiResponse>() {
            @Override
            public void onSuccess(GigyaApiResponse response) {
                result[0] = response;
            }

            @Override
            public void onError(GigyaError error) {
                result[0] = null;
            }
        });
        // Null when onError ran, or when no callback has run by this point.
        return result[0];
    }
}
