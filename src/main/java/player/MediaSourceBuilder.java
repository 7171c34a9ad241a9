/*
 * Builds and loads a playback source when a Completable subscribes. It emits state event 5, stores
 * the request as the player's VideoSource and builds a Widevine session manager whose key requests
 * go through WidevineDrmCallback. It then picks a DASH, SmoothStreaming, HLS or progressive source
 * from the stream type that StreamTypeResolver returns, attaching CdnTracker when a handler is
 * given. Side-loaded text streams, one per language, are merged with that source. The result
 * replaces the player's sources, the player is prepared, position polling starts and the
 * Completable completes.
 */
package player;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.dash.DefaultDashChunkSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.smoothstreaming.DefaultSsChunkSource;
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MergingMediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.source.SingleSampleMediaSource;
import androidx.media3.extractor.DefaultExtractorsFactory;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import drm.license.PlayerStateEvent2;
import drm.license.StreamTypeResolver;
import drm.license.TextStream;
import drm.license.TextStreamInfo;
import drm.license.VideoSource;
import drm.license.WidevineDrmCallback;
import drm.license.WidevineLicenseCodec;

public final class MediaSourceBuilder implements CompletableOnSubscribe {
    public final VideoPlayer owner;
    /**
     * Null keeps LiveConfiguration.UNSET. Otherwise the value in seconds becomes the live target
     * offset, e.g. 10 gives 10000 ms.
     */
    public final Integer liveDelaySeconds;
    public final String mimeType;
    public final Map params;
    public final String uri;
    /**
     * Without a handler no CdnTracker is registered, so cdn and bitrate are not updated for this
     * source.
     */
    public final Handler handler;
    /**
     * trackIds, trackLanguages and trackLabels are parallel lists read by index; trackIds sets how
     * many text streams are built.
     */
    public final List trackIds;
    public final List trackLabels;
    public final List trackLanguages;
    public final boolean useCache;

    public MediaSourceBuilder(VideoPlayer mediaState, String uri, String mimeType, Map params, List trackIds, List trackLanguages, List trackLabels, Integer liveDelaySeconds, Handler handler, boolean useCache) {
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
    public final void subscribe(CompletableEmitter emitter) {
        VideoPlayer mediaState = this.owner;
        mediaState.stateSubject.onNext(new PlayerStateEvent2(5, mediaState.exoPlayer.getPlayWhenReady()));
        ArrayList<TextStreamInfo> arrayList = new ArrayList<>();
        // All three lists must be non-null. Shorter language or label lists give null for the
        // missing indices, e.g. three ids and one language give languages l0, null, null.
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
            // The track id is the subtitle URL and the label its mime type.
            arrayList.add(new TextStream((String) this.trackIds.get(i), language, label));
        }
        // Replaces the player's current request; the DRM and source setup below read it back.
        mediaState.playerState = new VideoSource(this.uri, this.mimeType, this.params, arrayList);
        DrmSessionFactory drmProvider = new DrmSessionFactory(mediaState);
        WidevineLicenseCodec codec = mediaState.stateHolder;
        // The pid and aid tracking values go to the license callback, together with the shared
        // OkHttp client and the player's WidevineLicenseCodec.
        String id = mediaState.playerState.trackingData.get("pid");
        String profile = mediaState.playerState.trackingData.get("aid");
        UUID uuid = C.WIDEVINE_UUID;
        WidevineDrmCallback widevineDrmCallback = new WidevineDrmCallback(mediaState.dataSourceFactory, codec, id, profile);
        // Sessions use the Widevine scheme, get their ExoMediaDrm through DrmSessionFactory and
        // send key requests through the callback.
        DefaultDrmSessionManager sessionManager = new DefaultDrmSessionManager.Builder()
                .setUuidAndExoMediaDrmProvider(uuid, drmProvider)
                .build(widevineDrmCallback);
        // Every source factory below receives this provider, built over the one session manager.
        FixedDrmProvider drmSessionFactory = new FixedDrmProvider(sessionManager);
        VideoSource request = mediaState.playerState;
        CdnTracker cdnTracker = mediaState.cdnTracker;
        Uri uri = Uri.parse(request.mediaUrl);
        String mime = request.mimeType;
        // Cases follow media3's C.CONTENT_TYPE numbering: 0 DASH, 1 SmoothStreaming, 2 HLS, and 4
        // other, which is built as progressive. A value outside these builds no source.
        int contentType = StreamTypeResolver.resolveStreamType(uri, mime);
        MediaItem.LiveConfiguration liveConfiguration = MediaItem.LiveConfiguration.UNSET;
        if (this.liveDelaySeconds != null) {
            liveConfiguration = new MediaItem.LiveConfiguration.Builder()
                    .setTargetOffsetMs(TimeUnit.SECONDS.toMillis(this.liveDelaySeconds.longValue()))
                    .build();
        }
        MediaItem mediaItem = new MediaItem.Builder()
                .setUri(uri)
                .setMimeType(mime)
                .setLiveConfiguration(liveConfiguration)
                .build();
        // hlsSourceFactory reports transfers to the bandwidth meter and loads media chunks.
        // dashSourceFactory does not report them and loads manifests and subtitle files, so only
        // chunk loads feed the meter's estimate.
        DefaultDataSource.Factory dataFactory = mediaState.hlsSourceFactory;
        DefaultDataSource.Factory manifestFactory = mediaState.dashSourceFactory;
        Handler handler = this.handler;
        MediaSource mediaSource = null;
        switch (contentType) {
            case 0:
                DefaultDashChunkSource.Factory dashChunkFactory = new DefaultDashChunkSource.Factory(dataFactory);
                DashMediaSource.Factory dashFactory = new DashMediaSource.Factory(dashChunkFactory, manifestFactory);
                dashFactory.setDrmSessionManagerProvider(drmSessionFactory);
                DashMediaSource dashSource = dashFactory.createMediaSource(mediaItem);
                mediaSource = dashSource;
                // Events reach CdnTracker on the handler's thread; both the handler and the
                // tracker must be set.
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
                hlsFactory.setDrmSessionManagerProvider(drmSessionFactory);
                HlsMediaSource hlsSource = hlsFactory.createMediaSource(mediaItem);
                mediaSource = hlsSource;
                if (handler != null && cdnTracker != null) {
                    hlsSource.addEventListener(handler, cdnTracker);
                }
                break;
            case 4:
                // The default extractors detect the container from the stream data.
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                ProgressiveMediaSource.Factory progressiveFactory = new ProgressiveMediaSource.Factory(dataFactory, extractorsFactory);
                progressiveFactory.setDrmSessionManagerProvider(drmSessionFactory);
                ProgressiveMediaSource progressiveSource = progressiveFactory.createMediaSource(mediaItem);
                if (handler != null && cdnTracker != null) {
                    progressiveSource.addEventListener(handler, cdnTracker);
                }
                mediaSource = progressiveSource;
                break;
        }
        List<TextStreamInfo> subtitles = request.textStreams;
        if (subtitles != null && !subtitles.isEmpty()) {
            // One side-loaded text track per language, preferring WebVTT over other formats
            HashMap<String, TextStreamInfo> map = new HashMap<>();
            for (TextStreamInfo next : subtitles) {
                // Streams without a type or a language are skipped.
                if (!TextUtils.isEmpty(next.getType()) && !TextUtils.isEmpty(next.getLanguage())) {
                    // Accepted are "text/srt" in any case and any type that media3 classes as
                    // text, e.g. "text/vtt" or "application/ttml+xml", but not "video/mp4".
                    if ("text/srt".equalsIgnoreCase(next.getType()) || MimeTypes.getTrackType(next.getType()) == C.TRACK_TYPE_TEXT) {
                        TextStreamInfo subtitleConfig = map.get(next.getLanguage());
                        // An existing VTT entry for the same language is never replaced; otherwise
                        // the later entry wins.
                        if (subtitleConfig == null || !"text/vtt".equalsIgnoreCase(subtitleConfig.getType())) {
                            map.put(next.getLanguage(), next);
                        }
                    }
                }
            }
            // The main source comes first, then one single-sample source per language; HashMap
            // iteration decides the order of the text sources.
            if (map.size() > 0) {
                ArrayList<MediaSource> arrayList2 = new ArrayList<>();
                arrayList2.add(mediaSource);
                for (TextStreamInfo subtitleConfig2 : (Collection<TextStreamInfo>) map.values()) {
                    // SubRip files are declared as "application/x-subrip", the type media3 uses
                    // for them; other types pass unchanged.
                    String subtitleMime = "text/srt".equalsIgnoreCase(subtitleConfig2.getType()) ? "application/x-subrip" : subtitleConfig2.getType();
                    Uri uri2 = Uri.parse(subtitleConfig2.getSource());
                    MediaItem.SubtitleConfiguration subtitle = new MediaItem.SubtitleConfiguration.Builder(uri2)
                            .setMimeType(subtitleMime)
                            .setLanguage(subtitleConfig2.getLanguage())
                            .build();
                    // TIME_UNSET leaves the text sample's duration unknown.
                    arrayList2.add(new SingleSampleMediaSource.Factory(manifestFactory)
                            .createMediaSource(subtitle, C.TIME_UNSET));
                }
                // The merged source exposes the main tracks together with the side-loaded text
                // tracks.
                mediaSource = new MergingMediaSource(arrayList2.toArray(new MediaSource[0]));
            }
        }
        // setMediaSources replaces whatever the player held before.
        ExoPlayer player = mediaState.exoPlayer;
        // useCache is passed as resetPosition.
        player.setMediaSources(Collections.singletonList(mediaSource), this.useCache);
        mediaState.exoPlayer.prepare();
        mediaState.startPositionPolling();
        // Completes once prepare returns; readiness arrives later through PlayerHost state events.
        emitter.onComplete();
    }
}
