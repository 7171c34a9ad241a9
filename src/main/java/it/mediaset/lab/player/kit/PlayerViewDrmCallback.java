/*
 * Serves ExoPlayer's DRM requests through the PlayerView's HTTP client and license client.
 * Provisioning posts an empty body to the default provisioning URL, with the request data appended
 * as a signedRequest query parameter. Key requests wait for the view's token state and fetch a
 * license for the current media, blocking the calling thread until it arrives.
 */
package it.mediaset.lab.player.kit;

import android.text.TextUtils;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import it.mediaset.lab.sdk.NotAuthenticatedException;

import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

class PlayerViewDrmCallback implements MediaDrmCallback {
    private final PlayerView playerView;

    PlayerViewDrmCallback(PlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request) throws Exception {
        // The "&" assumes the default URL already carries a query string. The request bytes are
        // turned into text with the platform default charset.
        String url = request.getDefaultUrl() + "&signedRequest=" + new String(request.getData());
        Request httpRequest = new Request.Builder()
                .url(url)
                .post(RequestBody.create(null, new byte[0]))
                .build();
        // This is a synchronous call, so it blocks the calling thread until the server answers.
        Response response = playerView.okHttpClient.newCall(httpRequest).execute();
        try {
            if (!response.isSuccessful()) {
                // A non-2xx status surfaces as ExoPlayer's InvalidResponseCodeException carrying
                // the code and message. The finally block closes the response on both paths.
                throw new HttpDataSource.InvalidResponseCodeException(response.code(), response.message(), null, null);
            }
            return response.body().bytes();
        } finally {
            response.close();
        }
    }

    @Override
    public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws Exception {
        return playerView.getTokenState()
                .map(tokenState -> {
                    if (tokenState == null && TextUtils.isEmpty(tokenState.tokenData().ctsToken())) {
                        throw new NotAuthenticatedException();
                    }
                    // currentMedia is read when the key request runs, so the license is for
                    // whatever media is current at that moment. pid and aid come from its smil
                    // trackingDataMap.
                    PlayerView.MediaState mediaState = this.playerView.currentMedia;

                    // The inner blockingGet waits for the license inside map, and the outer one
                    // waits for the token state, so the whole method blocks until both finish.
                    return this.playerView.widevineClient.getLicense(HttpUrl.parse(mediaState.publicUrl),
                            mediaState.smil.trackingDataMap.get("pid"),
                            mediaState.smil.trackingDataMap.get("aid"),
                            tokenState, request.getData()).blockingGet();
                }).blockingGet();

    }
}
