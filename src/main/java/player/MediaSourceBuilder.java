package player;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import androidx.media3.common.C;
import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.dash.DefaultDashChunkSource;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.smoothstreaming.DefaultSsChunkSource;
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource;

import d3.d0_2;
import d3.n0_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import app.media.bridge.s0_2;

import playback.ContentTypes;
import playback.PlaybackRequest;
import playback.StateChangeEvent;
import playback.SubtitleConfig;
import playback.SubtitleTrack;
import drm.license.WidevineDrmCallback;
import drm.license.WidevineLicenseCodec;

import q3.o_2;

import y3.f0_2;
import y3.g0_2;
import y3.m0_2;
import y3.u0_2;
import y3.w_2;

/**
 * Builds a DRM-protected media source of a type inferred from the URI and mime type, adds
 * side-loaded subtitles, and hands it to the player.
 */
public final class MediaSourceBuilder implements io.reactivex.e_2 {
    public final MediaState owner;
    public final Integer liveDelaySeconds;
    public final String mimeType;
    public final Map params;
    public final String uri;
    public final Handler handler;
    public final List trackIds;
    public final List trackLabels;
    public final List trackLanguages;
    public final boolean useCache;

    public MediaSourceBuilder(MediaState mediaState, String uri, String mimeType, Map params, List trackIds, List trackLanguages, List trackLabels, Integer liveDelaySeconds, Handler handler, boolean useCache) {
        this.owner = mediaState;
        this.uri = uri;
        this.mimeType = mimeType;
        this.params = params;
        this.trackIds = trackIds;
        this.trackLanguages = trackLanguages;
        this.trackLabels = trackLabels;
        this.liveDelaySeconds = liveDelaySeconds;
        this.handler = handler;
        this.useCache = useCache;
    }

    @Override
    public final void a(io.reactivex.internal.operators.completable.b_2.a_2 emitter) {
        MediaState mediaState = this.owner;
        mediaState.stateSubject.onNext(new StateChangeEvent(5, mediaState.exoPlayer.l()));
        ArrayList arrayList = new ArrayList();
        // Languages and labels are matched by index to ids; missing entries become null, extra
        // ones are ignored.
        for (int i = 0; i < this.trackIds.size(); i++) {
            String language;
            String label = null;
            if (i < this.trackLanguages.size()) {
                language = (String) this.trackLanguages.get(i);
            } else {
                language = null;
            }
            if (i < this.trackLabels.size()) {
                label = (String) this.trackLabels.get(i);
            }
            arrayList.add(new SubtitleTrack((String) this.trackIds.get(i), language, label));
        }
        mediaState.request = new PlaybackRequest(this.uri, this.mimeType, this.params, arrayList);
        DrmSessionFactory drmProvider = new DrmSessionFactory(mediaState);
        WidevineLicenseCodec codec = mediaState.licenseCodec;
        // pid and aid params go into the Widevine license request; they are null when absent.
        String id = mediaState.request.params.get("pid");
        String profile = mediaState.request.params.get("aid");
        UUID uuid = C.WIDEVINE_UUID;
        WidevineDrmCallback widevineDrmCallback = new WidevineDrmCallback(mediaState.dataSourceFactory, codec, id, profile);
        DefaultDrmSessionManager sessionManager = new DefaultDrmSessionManager.Builder()
                .setUuidAndExoMediaDrmProvider(uuid, drmProvider)
                .build(widevineDrmCallback);
        FixedDrmProvider drmSessionFactory = new FixedDrmProvider(sessionManager);
        PlaybackRequest request = mediaState.request;
        CdnTracker cdnTracker = mediaState.cdnTracker;
        Uri uri = Uri.parse(request.uri);
        String mime = request.mimeType;
        int contentType = ContentTypes.inferContentType(uri, mime);
        d0_2.f_2 liveConfiguration = d0_2.f_2.f;
        if (this.liveDelaySeconds != null) {
            d0_2.f_2.a_2 liveBuilder = new d0_2.f_2.a_2();
            // For example, 30 seconds becomes a 30000 ms live offset; null keeps the default
            // configuration.
            liveBuilder.a = TimeUnit.SECONDS.toMillis(this.liveDelaySeconds.longValue());
            liveConfiguration = liveBuilder.a();
        }
        d0_2.b_2 itemBuilder = new d0_2.b_2();
        itemBuilder.b = uri;
        itemBuilder.c = mime;
        liveConfiguration.getClass();
        itemBuilder.m = new d0_2.f_2.a_2(liveConfiguration);
        d0_2 mediaItem = itemBuilder.a();
        i3.m_2.a_2 dataFactory = mediaState.hlsSourceFactory;
        i3.m_2.a_2 manifestFactory = mediaState.dashSourceFactory;
        Handler handler = this.handler;
        Object mediaSource = null;
        // Types 0, 1, 2 and 4 are DASH, SmoothStreaming, HLS and progressive; any other type
        // leaves mediaSource null.
        switch (contentType) {
            case 0:
                DefaultDashChunkSource.Factory dashChunkFactory = new DefaultDashChunkSource.Factory(dataFactory);
                DashMediaSource.Factory dashFactory = new DashMediaSource.Factory(dashChunkFactory, manifestFactory);
                dashFactory.setDrmSessionManagerProvider(drmSessionFactory);
                DashMediaSource dashSource = dashFactory.createMediaSource(mediaItem);
                mediaSource = dashSource;
                // CDN and bitrate tracking is attached only when both a handler and a tracker
                // exist.
                if (handler != null && cdnTracker != null) {
                    dashSource.addEventListener(handler, cdnTracker);
                }
                break;
            case 1:
                DefaultSsChunkSource.Factory ssChunkFactory = new DefaultSsChunkSource.Factory(dataFactory);
                SsMediaSource.Factory ssFactory = new SsMediaSource.Factory(ssChunkFactory, manifestFactory);
                ssFactory.setDrmSessionManagerProvider(drmSessionFactory);
                SsMediaSource ssSource = ssFactory.createMediaSource(mediaItem);
                mediaSource = ssSource;
                if (handler != null && cdnTracker != null) {
                    ssSource.addEventListener(handler, cdnTracker);
                }
                break;
            case 2:
                HlsMediaSource.Factory hlsFactory = new HlsMediaSource.Factory(dataFactory);
                hlsFactory.f = drmSessionFactory;
                HlsMediaSource hlsSource = hlsFactory.d(mediaItem);
                mediaSource = hlsSource;
                if (handler != null && cdnTracker != null) {
                    hlsSource.o(handler, cdnTracker);
                }
                break;
            case 4:
                h4.j_2 extractorsFactory = new h4.j_2();
                m0_2.b_2 progressiveFactory = new m0_2.b_2(dataFactory, extractorsFactory);
                progressiveFactory.c = drmSessionFactory;
                mediaItem.b.getClass();
                i3.e_2.a_2 progressiveDataFactory = progressiveFactory.a;
                g0_2.a_2 progressiveExtractorFactory = progressiveFactory.b;
                o_2 drmManager = progressiveFactory.c.a(mediaItem);
                d4.j_2 errorPolicy = progressiveFactory.d;
                int intervalBytes = progressiveFactory.e;
                y3.a_2 progressiveSource = new m0_2(mediaItem, progressiveDataFactory, progressiveExtractorFactory, drmManager, errorPolicy, intervalBytes);
                if (handler != null && cdnTracker != null) {
                    progressiveSource.o(handler, cdnTracker);
                }
                mediaSource = progressiveSource;
                break;
        }
        List<SubtitleConfig> subtitles = request.subtitles;
        if (subtitles != null && !subtitles.isEmpty()) {
            // One side-loaded text track per language, preferring WebVTT over other formats
            HashMap map = new HashMap();
            for (SubtitleConfig next : subtitles) {
                if (!TextUtils.isEmpty(next.mimeType()) && !TextUtils.isEmpty(next.id())) {
                    if ("text/srt".equalsIgnoreCase(next.mimeType()) || n0_2.i(next.mimeType()) == 3) {
                        SubtitleConfig subtitleConfig = (SubtitleConfig) map.get(next.id());
                        // An existing VTT entry for the same id is never replaced; otherwise the
                        // later entry wins.
                        if (subtitleConfig == null || !"text/vtt".equalsIgnoreCase(subtitleConfig.mimeType())) {
                            map.put(next.id(), next);
                        }
                    }
                }
            }
            if (map.size() > 0) {
                ArrayList arrayList2 = new ArrayList();
                arrayList2.add(mediaSource);
                for (SubtitleConfig subtitleConfig2 : (Collection<SubtitleConfig>) map.values()) {
                    // The SRT mime type is mapped to the subrip type the player uses.
                    String subtitleMime = "text/srt".equalsIgnoreCase(subtitleConfig2.mimeType()) ? "application/x-subrip" : subtitleConfig2.mimeType();
                    Uri uri2 = Uri.parse(subtitleConfig2.uri());
                    d0_2.j_2.a_2 subtitleBuilder = new d0_2.j_2.a_2(uri2);
                    subtitleBuilder.b = subtitleMime;
                    subtitleBuilder.c = subtitleConfig2.id();
                    d0_2.j_2 subtitle = new d0_2.j_2(subtitleBuilder);
                    d4.j_2 subtitleErrorPolicy = new u0_2.a_2(manifestFactory).b;
                    arrayList2.add(new u0_2(subtitle, manifestFactory, subtitleErrorPolicy));
                }
                // The main source and the subtitle sources are merged so they play as one.
                mediaSource = new f0_2((w_2[]) arrayList2.toArray(new w_2[0]));
            }
        }
        s0_2 player = mediaState.exoPlayer;
        player.y1();
        // useCache is passed as the second argument of o1.
        player.o1(Collections.singletonList(mediaSource), this.useCache);
        mediaState.exoPlayer.G();
        mediaState.onSourceReady();
        emitter.a();
    }
}
