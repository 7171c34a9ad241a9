/*
 * Builds a fresh map of ad key values from nine combined stream values each time apply runs. The
 * advertising id, token state, account state, device id and segment list decide which keys are
 * set. Each key is added only when its value is present or non-empty, so an empty map is a valid
 * result.
 */
package it.mediaset.lab.player.kit;

import android.app.Activity;
import android.text.TextUtils;

import io.reactivex.functions.Function9;

import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.internal.auth.TokenState;
import it.mediaset.lab.sdk.model.SdkResult;

import java.util.HashMap;
import java.util.List;

/**
 * Combines the first values of PlaybackSourceFactory's sources into the ad key values of the
 * media (FreeWheel's targeting parameters, also sent to a cast receiver as its
 * fwAdditionalKeyValues): the advertising id as "_fw_did" (already "google_advertising_id:..." or
 * "oaid:..."), the visitor id as "_fw_vcid2" (the logged-in user's id, else the device id) and the
 * user's FreeWheel segments as one comma list under "welredor", which the ad manager splits again.
 * An absent value leaves its key out.
 */
public final class SourceCombiner implements Function9<Object, Object, Object, Object, Object, Object, Object, Object, Object, HashMap<String, String>> {

    public final PlaybackSourceFactory factory;
    public final String configValue;
    public final Activity activity;
    public final String mediaId;

    public SourceCombiner(PlaybackSourceFactory factory, String configValue, Activity activity, String mediaId) {
        this.factory = factory;
        this.configValue = configValue;
        this.activity = activity;
        this.mediaId = mediaId;
    }

    @Override
    public HashMap<String, String> apply(Object advertisingId, Object token, Object login, Object account,
            Object deviceId, Object country, Object sourceIds, Object segments, Object item) {
        HashMap<String, String> keyValues = new HashMap<>();
        AuthResponse<String> adId = (AuthResponse<String>) advertisingId;
        // The advertising id wrapper itself must be non-null; only its presence decides whether
        // the key is set.
        if (adId.isPresent()) {
            keyValues.put("_fw_did", adId.get());
        }
        TokenState tokenState = (TokenState) token;
        SdkResult accountState = (SdkResult) account;
        String userId = tokenState != null ? tokenState.userUID() : null;
        // The user id is used only with an authenticated account and a non-empty id, e.g.
        // authenticated with userUID "u1" and device id "d1" gives "u1", unauthenticated gives
        // "d1", and with both ids empty the key is left out.
        if (accountState != null && accountState.isAuthenticated() && !TextUtils.isEmpty(userId)) {
            keyValues.put("_fw_vcid2", userId);
        } else if (!TextUtils.isEmpty((String) deviceId)) {
            keyValues.put("_fw_vcid2", (String) deviceId);
        }
        List<String> freewheelSegments = (List<String>) segments;
        if (freewheelSegments != null && !freewheelSegments.isEmpty()) {
            // Segments "a" and "b" become "a,b"; a null or empty list adds nothing.
            keyValues.put("welredor", TextUtils.join(",", freewheelSegments));
        }
        return keyValues;
    }
}
