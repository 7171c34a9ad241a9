/*
 * Receives the Firebase Messaging token and stores it in PushRegistration.token. When the token is
 * non-empty, it calls sendRegistration with the manager. Both branches of the saved-token
 * comparison make that same call, so every non-empty token leads to a registration attempt.
 */
package app.push;

import android.text.TextUtils;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Callback invocata in caso di acquisizione del token di registrazione del dispositivo.
 */
public final class TokenListener implements OnSuccessListener {

    // Manager che perfomera l'invio del token al server di backend
    public final PushRegistration manager;

    public TokenListener(PushRegistration registration) {
        manager = registration;
    }

    @Override
    public final void onSuccess(Object result) {
        // The assignment below happens before the check, so an empty or null token still
        // overwrites the stored one.
        String deviceToken = (String) result;

        // Salvataggio del token
        if (!TextUtils.isEmpty(PushRegistration.token = deviceToken)) {
            String savedToken = null;
            TextUtils.isEmpty("RTIPushNotification_token");
            if (PushRegistration.token.equals(savedToken)) {
                PushRegistration.sendRegistration(manager);
            } else {
                PushRegistration.sendRegistration(manager);
            }
        }
    }
}
