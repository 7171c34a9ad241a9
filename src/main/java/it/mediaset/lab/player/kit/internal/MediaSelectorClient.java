/*
 * Builds a SMIL request from a media URL and a mode, fetches it with the given OkHttpClient and
 * parses the body with SmilParser. format and assetType come from the mode's MediaSelectorBase
 * entry unless overrides are stored in fields by getSMILAsyncWithCustomAssetType. Nothing resets
 * those fields, so the overrides also apply to every later getSMILAsync call on the same instance.
 */
package it.mediaset.lab.player.kit.internal;

import android.text.TextUtils;
import android.util.Log;

import io.reactivex.Single;

import it.mediaset.lab.player.kit.internal.feed.MediaSelectorBase;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class MediaSelectorClient {

    final Map<String, MediaSelectorBase> mapMediaSelector;
    final OkHttpClient client;
    final String userAgent;

    private String assetTypes, formats;

    public MediaSelectorClient(OkHttpClient client, String userAgent, Map<String, MediaSelectorBase> mapMediaSelector) {
        this.client = client;
        this.userAgent = userAgent;
        this.mapMediaSelector = mapMediaSelector;
    }

    public Single<SmilElement> getSMILAsyncWithCustomAssetType(String url, String mode, String assetType, String format) {
        this.assetTypes = assetType;
        this.formats = format;
        return getSMILAsync(url, mode);
    }

    public Single<SmilElement> getSMILAsync(String url, String mode) {
        // Both values are resolved on the calling thread when the Single is created. When an
        // override is empty, mode must have an entry in the map, otherwise the lookup fails here
        // before any Single is returned.
        final String formats = TextUtils.isEmpty(this.formats) ? mapMediaSelector.get(mode).format : this.formats;

        final String assetTypes = TextUtils.isEmpty(this.assetTypes) ? mapMediaSelector.get(mode).assetType : this.assetTypes;

        return Single.fromCallable(() -> {
            // The rest of the work runs at subscription time; HttpUrl.parse returns null for an
            // invalid URL, and the resulting exception becomes an error of the Single.
            HttpUrl.Builder httpBuilder = HttpUrl.parse(url).newBuilder();
            // setQueryParameter replaces any value of the same name already present in the URL.
            httpBuilder.setQueryParameter("format", "SMIL");
            httpBuilder.setQueryParameter("tracking", "true");
            httpBuilder.setQueryParameter("balance", "true");
            httpBuilder.setQueryParameter("auto", "true");

            if (formats != null) {
                Log.d("MediaSelectorClient", "getSMILAsync: "+formats);
                httpBuilder.setQueryParameter("formats", formats);
            }
            if (assetTypes != null) {
                httpBuilder.setQueryParameter("assetTypes", assetTypes);
            }
            HttpUrl httpUrl = httpBuilder.build();

            Request.Builder builder = new Request.Builder().url(httpUrl);
            if (!TextUtils.isEmpty(userAgent)) {
                builder.header("User-Agent", userAgent);
            }

            return builder.build();
        })
                .flatMap(r -> {
                    return PlayerUtil.getOkHttpResponseAsync(client, r);
                })
                .map(resp -> {
                    // The response is closed in finally, so its body and connection are released
                    // even when parsing throws.
                    try {
                        return SmilParser.parse(resp);
                    } finally {
                        resp.close();
                    }
                });
    }


}
