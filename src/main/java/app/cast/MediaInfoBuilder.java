/*
 * Builds a Cast MediaInfo from six values: a media item, login info, token state, an auth
 * response, a device id and consent state. The stream URL and asset id come from the item type.
 * User, token and consent fields are gathered into a UserInfo, and three image URLs are looked up
 * by key. These are written into the custom JSON data together with the controller's refresh
 * settings and the extras. As a Function6, it plugs into RxJava's six-source combining operators.
 */
package app.cast;

import android.os.BaseBundle;

import app.cast.model.AnalyticsConfig;
import app.cast.model.ImageUrls;
import app.cast.model.ParentalInfo;
import app.cast.model.UserInfo;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;

import io.reactivex.functions.Function6;

import it.mediaset.lab.player.kit.CallSignSession;
import it.mediaset.lab.player.kit.MediaItem2;
import it.mediaset.lab.player.kit.MediaType;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.ConsentState;
import it.mediaset.lab.sdk.internal.auth.LoginInfo;
import it.mediaset.lab.sdk.internal.auth.TokenState;
import it.mediaset.lab.sdk.internal.feed.Thumbnail;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class MediaInfoBuilder implements Function6<Object, Object, Object, Object, Object, Object, Object> {

    public final CastPlayerController owner;
    /**
     * Passed to AnalyticsConfig; when its additionalKeyValues are non-null, they go under
     * fwAdditionalKeyValues.
     */
    public final Map extras;

    public MediaInfoBuilder(final CastPlayerController owner, final Map extras) {
        this.owner = owner;
        this.extras = extras;
    }

    @Override
    public final Object apply(
            final Object value1, final Object value2, final Object value3,
            final Object value4, final Object value5, final Object value6) throws JSONException {

        final MediaItem2 item = (MediaItem2) value1;
        final LoginInfo login = (LoginInfo) value2;
        final TokenState state = (TokenState) value3;
        final AuthResponse policy = (AuthResponse) value4;
        final String deviceId = (String) value5;
        final ConsentState consent = (ConsentState) value6;

        CastPlayerController owner = this.owner;

        String url;
        String assetId;
        // VOD streams use the item channel as URL; every other type must be a CallSignSession or
        // the cast throws.
        if (item.type == MediaType.VOD) {
            url = item.channel;
            assetId = item.streamInfo.assetId;
        } else {
            url = ((CallSignSession) item.streamInfo).feedId;
            assetId = item.streamInfo.assetId;
        }

        // shortId stays null when the login has no persona. JSONObject.put with a null value
        // removes the key, so personaShortId is then absent from the custom data; the same holds
        // for any null field below.
        String shortId = null;
        String userUID = state.userUID();
        String personaId = login.getPersonaId();

        if (login.getPersona() != null) {
            shortId = login.getPersona().shortId();
        }

        final UserInfo request = new UserInfo(assetId,
                state.tokenData().beToken(),
                state.tokenData().sid(),
                userUID, personaId, shortId, deviceId,
                new ParentalInfo(consent.hasConsent(), consent.getConsentString()));

        // A null map or a missing key leaves that URL null.
        Map<String, Thumbnail> thumbnails = item.thumbnails;
        String mKeyframe = null;
        if (thumbnails != null) {
            if (thumbnails.containsKey("image_keyframe_poster-1280x720")) {
                mKeyframe = thumbnails.get("image_keyframe_poster-1280x720").url;
            }
        }
        String thumbnail = null;
        if (thumbnails != null) {
            if (thumbnails.containsKey("image_horizontal_cover-704x396")) {
                thumbnail = thumbnails.get("image_horizontal_cover-704x396").url;
            }
        }
        String parentalRate = null;
        if (thumbnails != null) {
            if (thumbnails.containsKey("image_vertical-264x396")) {
                parentalRate = thumbnails.get("image_vertical-264x396").url;
            }
        }

        // The item's contentId fills the cover slot.
        final ImageUrls images = new ImageUrls(mKeyframe, thumbnail, parentalRate, item.contentId);
        final AnalyticsConfig analytics = new AnalyticsConfig(extras);

        // The url chosen above becomes the MediaInfo content id.
        MediaInfo.Builder mediaInfo = new MediaInfo.Builder(url);

        // 2 for live streams, 1 otherwise
        int streamType;
        if (item.type == MediaType.LIVE) {
            // These match the Cast SDK's MediaInfo.STREAM_TYPE_LIVE (2) and STREAM_TYPE_BUFFERED
            // (1).
            streamType = 2;
        } else {
            streamType = 1;
        }

        // streamType is only ever 1 or 2 here, so the builder's range check never throws.
        mediaInfo.setStreamType(streamType);
        // Metadata type 1 is MediaMetadata.MEDIA_TYPE_MOVIE. The title holds mediaId and the
        // subtitle holds contentUrl.
        MediaMetadata metadata = new MediaMetadata(1);
        MediaMetadata.checkKey("com.google.android.gms.cast.metadata.TITLE");
        BaseBundle bundle = metadata.bundle;
        bundle.putString("com.google.android.gms.cast.metadata.TITLE", item.mediaId);
        MediaMetadata.checkKey("com.google.android.gms.cast.metadata.SUBTITLE");
        bundle.putString("com.google.android.gms.cast.metadata.SUBTITLE", item.contentUrl);
        mediaInfo.setMetadata(metadata);

        final JSONObject customData = new JSONObject();
        customData.put("beToken", request.beToken);
        customData.put("personaId", request.personaId);
        customData.put("pin", request.pin);
        customData.put("userUid", request.userUid);
        customData.put("personaShortId", request.personaShortId);
        customData.put("sid", request.sid);
        customData.put("deviceId", request.deviceId);
        customData.put("keyframe", images.keyframe);
        customData.put("thumbnail", images.thumbnail);
        customData.put("parentalRate", images.parentalRate);
        customData.put("cover", images.cover);

        if (analytics.additionalKeyValues != null) {
            customData.put("fwAdditionalKeyValues", new JSONObject(analytics.additionalKeyValues));
        }

        // Consent is nested as its own object, holding the same two values that UserInfo keeps.
        JSONObject consentData = new JSONObject();
        consentData.put("hasConsent", request.consentData.hasConsent());
        consentData.put("consentString", request.consentData.getConsentString());
        customData.put("consentData", consentData);

        // Both values come unchanged from the constructor arguments kept in refreshConfig.
        customData.put("fwGracePeriod", owner.refreshConfig.gracePeriod);
        customData.put("nowNextRefreshInterval", owner.refreshConfig.nowNextRefreshInterval);

        mediaInfo.setCustomData(customData);

        // A duration of -1 is the Cast SDK's MediaInfo.UNKNOWN_DURATION.
        return mediaInfo.setStreamDuration(-1L).build();
    }
}
