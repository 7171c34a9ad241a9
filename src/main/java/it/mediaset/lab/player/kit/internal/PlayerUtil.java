/*
 * Static helpers that connect parsed SMIL and tuning data to the ExoPlayer playback stack, plus a
 * few device and app identity strings. A SmilElement goes into buildMediaSource, which picks a
 * streaming source type from the MIME type or the URI and optionally attaches an event listener.
 * It then wraps the result with sidecar subtitle sources through addSidecarSubtitles. Other
 * helpers read state that exists only once playback is set up, such as the mapped track info used
 * to list audio and subtitle languages. No state is shared between calls: every method works only
 * on its arguments and on system services reached through the given Context.
 */
package it.mediaset.lab.player.kit.internal;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import it.mediaset.lab.player.kit.internal.feed.TuningInstruction;
import it.mediaset.lab.ovp.kit.internal.feed.UrnTheplatformTvLocationAny;
import it.mediaset.lab.sdk.SdkUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Player utility functions
 */
public class PlayerUtil {

    /**
     * Asynchronously get an HTTP response using the target {@link OkHttpClient} instance provided
     */
    public static Single<Response> getOkHttpResponseAsync(OkHttpClient client, Request req) {
        // The Single does nothing until it is subscribed, and each subscription creates its own
        // Call, so subscribing twice sends the request twice.
        return Single.create((SingleEmitter<Response> emitter) -> {
            final Call call = client.newCall(req);
            // Disposing the subscriber cancels the in-flight call, which OkHttp then reports to
            // onFailure with an IOException. tryOnError drops that late failure after disposal
            // instead of sending it to the global Rx error handler.
            emitter.setCancellable(call::cancel);
            call.enqueue(new Callback() {
                @Override public void onFailure(Call call, IOException e) {
                    emitter.tryOnError(e);
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Every HTTP status, including 4xx and 5xx, is emitted as success. The
                    // subscriber receives the open Response and is responsible for closing its
                    // body.
                    emitter.onSuccess(response);
                }
            });
        });
    }

    /**
     * Get a concatenation of the SDK version and the ExoPlayer lib version formatted as required
     * to be used as User-Agent header
     */
    public static String getUserAgentWithExoPlayerVersion() {
        // Builds "<SDK token>/<SDK version> (Linux;Android <release>; <device> Build/<id>)
        // ExoPlayerLib/<lib version>". The device part and the Build part are left out when they
        // are empty.
        StringBuilder sb = new StringBuilder();

        sb.append("RTILabSDK");
        sb.append("/").append("0.27.5");
        sb.append(" (Linux;Android ").append(Build.VERSION.RELEASE);
        final String deviceName = SdkUtils.getDeviceName();
        if (!TextUtils.isEmpty(deviceName)) {
            sb.append("; ");
            sb.append(deviceName);
        }
        if (!TextUtils.isEmpty(Build.ID)) {
            sb.append(" Build/").append(Build.ID);
        }
        sb.append(") ");
        // The ExoPlayer version here is a fixed literal and is not read from the library at
        // runtime.
        sb.append("ExoPlayerLib" + "/" + "2.9.1");

        return sb.toString();
    }

    /**
     * Builds the main source from the element's src and type, then merges in its subtitle streams.
     * Subtitle files are fetched with the manifest data source factory, not the media segment
     * factory.
     */
    public static MediaSource buildMediaSource(SmilElement smilElement,
                                               DataSource.Factory mediaDataSourceFactory,
                                               DataSource.Factory manifestDataSourceFactory,
                                               @Nullable Handler handler,
                                               @Nullable MediaSourceEventListener listener) {

        MediaSource mediaSource = PlayerUtil.buildMediaSource(Uri.parse(smilElement.srcUrl),
                smilElement.mimeType, mediaDataSourceFactory, manifestDataSourceFactory, handler, listener);

        mediaSource = PlayerUtil.addSidecarSubtitles(mediaSource, smilElement.textStreamList, manifestDataSourceFactory);

        return mediaSource;
    }

    /**
     * Returns null only when the inferred content type is none of DASH, SmoothStreaming, HLS or
     * progressive, so callers must handle null.
     */
    @Nullable
    public static MediaSource buildMediaSource(Uri uri, String mimeType,
                                               DataSource.Factory mediaDataSourceFactory,
                                               DataSource.Factory manifestDataSourceFactory,
                                               @Nullable Handler handler,
                                               @Nullable MediaSourceEventListener listener) {
        final MediaSource mediaSource;
        // The MIME type takes priority over the URI. For example, a URI ending in .mpd with type
        // "video/mp4" is built as a progressive source.
        switch (PlayerUtil.inferContentType(uri, mimeType)) {
            case C.TYPE_DASH: mediaSource = new DashMediaSource.Factory(
                    new DefaultDashChunkSource.Factory(mediaDataSourceFactory),
                    manifestDataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(uri));
                break;
            case C.TYPE_SS: mediaSource = new SsMediaSource.Factory(
                    new DefaultSsChunkSource.Factory(mediaDataSourceFactory),
                    manifestDataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(uri));
                break;
            // HLS uses the media factory for both playlists and segments, while DASH and SS take
            // the separate manifest factory.
            case C.TYPE_HLS: mediaSource = new HlsMediaSource.Factory(mediaDataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(uri));
                break;
            case C.TYPE_OTHER: mediaSource = new ProgressiveMediaSource.Factory(mediaDataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(uri));
                break;
            default:
                return null;
        }
        // The listener is attached only when both handler and listener are given. Passing just one
        // of them registers nothing.
        if (handler != null && listener != null) {
            mediaSource.addEventListener(handler, listener);
        }
        return mediaSource;
    }

    /**
     * Creates and returns a {@link MergingMediaSource} instance that uses the provided
     * {@link MediaSource} plus a list of
     * {@link SingleSampleMediaSource} instances based on the subtitles provided.
     * @param mainMediaSource DASH/HLS/SMOOTH MediaSource instance to associate the subtitles to
     * @param textStreamList subtitle stream parsed from the SMIL asset contents
     * @param dataSourceFactory Factory used to download the subtitles contents
     * @return the merged {@link MediaSource} instance, or just the passed instance when no
     * usable subtitle is available
     */
    public static MediaSource addSidecarSubtitles(MediaSource mainMediaSource,
                                                  List<SmilTextStream> textStreamList, DataSource.Factory dataSourceFactory) {

        // A null or empty list returns the main source unchanged, without wrapping it.
        if (textStreamList == null || textStreamList.isEmpty())
            return mainMediaSource;

        // Map sidecar subs with provided language keeping no more than one track per language
        final Map<String, SmilTextStream> uniqueLangSubsMap = new HashMap<>();
        // A later entry for a language replaces the earlier one unless the stored entry is VTT.
        // For "en" listed as srt, then vtt, then ttml: the srt is stored, the vtt replaces it, and
        // the ttml is skipped, leaving vtt.
        for (SmilTextStream subs : textStreamList) {

            // Skip invalid elements/unknown MIME-type
            if (TextUtils.isEmpty(subs.type) || TextUtils.isEmpty(subs.lang) ||
                (!subs.type.equalsIgnoreCase("text/srt") && MimeTypes.getTrackType(subs.type) != C.TRACK_TYPE_TEXT)) {
                continue;
            }
            SmilTextStream oldRecord = uniqueLangSubsMap.get(subs.lang);
            if (oldRecord != null && "text/vtt".equalsIgnoreCase(oldRecord.type)) {
                // don't replace VTT subtitles with other format ones
                continue;
            }
            uniqueLangSubsMap.put(subs.lang, subs);
        }

        // If every entry was filtered out, the main source is returned unwrapped below.
        if (uniqueLangSubsMap.size() > 0) {
            // Instantiate the result list with the source MediaSource instance as first element
            final List<MediaSource> mediaSubsList = new ArrayList<>();
            // The main source goes first because MergingMediaSource exposes the first source's
            // timeline. The subtitle sources only add extra text tracks.
            mediaSubsList.add(mainMediaSource);

            // Prepare the subtitles media source instances
            String mimeType;
            MediaSource mediaSource;

            // HashMap iteration order is unspecified, so the order of subtitle tracks does not
            // follow the input list.
            for(SmilTextStream entry : uniqueLangSubsMap.values()) {

                // SRT entries are relabelled with ExoPlayer's SubRip MIME type. Every other
                // accepted type is passed through as given.
                mimeType = "text/srt".equalsIgnoreCase(entry.type) ? MimeTypes.APPLICATION_SUBRIP : entry.type;

                // Each subtitle becomes a single-sample source with no selection flags, so none is
                // marked default or forced. C.TIME_UNSET leaves its duration unknown.
                mediaSource = new SingleSampleMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(new MediaItem.SubtitleConfiguration.Builder(Uri.parse(entry.src))
                                        .setMimeType(mimeType).setSelectionFlags(0).setLanguage(entry.lang).build(),
                                C.TIME_UNSET);
                mediaSubsList.add(mediaSource);
            }

            return new MergingMediaSource(mediaSubsList.toArray(new MediaSource[mediaSubsList.size()]));
        }

        return mainMediaSource;
    }

    /** Return the type of a {@link MediaSource} based on the reported MIME type */
    public static int inferContentType(Uri uri, String mimeType) {
        // All comparisons ignore case, and a null mimeType matches none of them. A missing type
        // therefore falls through to inference from the URI path; for example, a path ending in
        // .m3u8 gives HLS.
        if (MimeTypes.APPLICATION_MPD.equalsIgnoreCase(mimeType)) return C.TYPE_DASH;
        else if (isHls(mimeType)) return C.TYPE_HLS;
        else if (MimeTypes.VIDEO_MP4.equalsIgnoreCase(mimeType)) return C.TYPE_OTHER;
        else return Util.inferContentType(uri);
    }

    /** Whether the given MIME type denotes an HLS playlist */
    public static boolean isHls(String mimeType) {
        // Accepts both the standard M3U8 MIME type and the Apple variant, compared without regard
        // to case.
        return MimeTypes.APPLICATION_M3U8.equalsIgnoreCase(mimeType) ||
                "application/vnd.apple.mpegURL".equalsIgnoreCase(mimeType);
    }

    /**
     * Returns the first non-empty first public URL across the locations. Returns null when the
     * instruction, its location list or every candidate is missing or empty.
     */
    public static String getSupportedStationPublicUrl(TuningInstruction tuningInstruction) {
        if (tuningInstruction == null || tuningInstruction.urnTheplatformTvLocationAny == null) {
            return null;
        }
        String location = null;
        for (UrnTheplatformTvLocationAny aUrnTheplatformTvLocationAny : tuningInstruction.urnTheplatformTvLocationAny) {
            if (aUrnTheplatformTvLocationAny.publicUrls == null || aUrnTheplatformTvLocationAny.publicUrls.size() == 0) {
                continue;
            } else if (!TextUtils.isEmpty(aUrnTheplatformTvLocationAny.publicUrls.get(0))) {
                location = aUrnTheplatformTvLocationAny.publicUrls.get(0);
                break;
            }
        }
        return location;
    }

    /**
     * Analyze the exposed {@link TrackGroupArray} instance(s) and fill a 2-positions array with
     * lists of languages for the audio (index 0) and subtitles (index 1) available
     * @param player current {@link Player} instance used to get the renderer types
     * @param trackSelector from which the track info will be retrieved
     * @return the filled languages list
     * @see MappingTrackSelector#getCurrentMappedTrackInfo()
     */
    public static String[][] discoverTrackLanguages(final Player player, final MappingTrackSelector trackSelector) {
        // Retrieve the TrackGroupArray(s) from the trackGroups
        final String[][] resultArray = new String[2][];
        // Both result slots stay null until languages are found, so callers must null-check each
        // slot. That includes the case where no mapping exists yet and both slots are returned
        // null.
        final MappingTrackSelector.MappedTrackInfo trackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (trackInfo == null)
            return resultArray;

        // The sets remove duplicates across renderers and groups, so a language offered at several
        // bitrates appears once. The output order is unspecified.
        final Set<String> audioLangs = new HashSet<>(), textLangs = new HashSet<>();
        for (int rendererIndex = 0; rendererIndex < trackInfo.getRendererCount(); ++rendererIndex) {
            TrackGroupArray trackGroups = trackInfo.getTrackGroups(rendererIndex);
            if (trackGroups.length == 0) continue;

            // Renderers other than audio and text are ignored, and every text language goes into
            // slot 1.
            int rendererType = trackInfo.getRendererType(rendererIndex);
            if (rendererType != C.TRACK_TYPE_AUDIO
                    && rendererType != C.TRACK_TYPE_TEXT) {
                continue;
            }
            for (int groupIndex = 0; groupIndex < trackGroups.length; groupIndex++) {
                TrackGroup group = trackGroups.get(groupIndex);
                for (int trackIndex = 0; trackIndex < group.length; trackIndex++) {
                    // Filter out tracks that aren't supported according to MappedTrackInfo
                    if (trackInfo.getTrackSupport(rendererIndex, groupIndex, trackIndex)
                            != C.FORMAT_HANDLED) {
                        continue;
                    }
                    final Format format = group.getFormat(trackIndex);
                    // Tracks without a language tag are ignored.
                    if (format == null || TextUtils.isEmpty(format.language))
                        continue;
                    if (rendererType == C.TRACK_TYPE_AUDIO)
                        audioLangs.add(format.language);
                    else
                        textLangs.add(format.language);
                }
            }
        }
        if (audioLangs.size() > 0)
            resultArray[0] = audioLangs.toArray(new String[audioLangs.size()]);
        if (textLangs.size() > 0)
            resultArray[1] = textLangs.toArray(new String[textLangs.size()]);

        return resultArray;
    }

    /**
     * Gets the mobile carrier name
     * @param context Used to get the system service handler
     * @return The name retrieved from the {@link TelephonyManager} class or an empty string
     *      <b>NEVER null</b> in case of missing data
     */
    public static String getCurrentCarrierName(Context context) {
        // Returns "" rather than null when the service is unavailable or the operator name is null
        // or empty. The name is read twice: once for the check and once for the result.
        TelephonyManager manager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null || TextUtils.isEmpty(manager.getNetworkOperatorName()))
            return "";
        else
            return manager.getNetworkOperatorName();
    }

    /**
     * Checks about the Wi-Fi connection status
     * @param context Used to get the system service handler
     * @return True if the device is currently connected to a WiFi network, false elsewhere
     */
    public static boolean isConnectedWifi(Context context) {
        ConnectivityManager connManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network yields false. Only the active
        // network's type is compared.
        NetworkInfo netInfo = connManager != null ? connManager.getActiveNetworkInfo() : null;
        return (netInfo != null && netInfo.isConnected() && netInfo.getType() == ConnectivityManager.TYPE_WIFI);
    }

    /**
     * Builds a semicolon-separated string of SDK token and version, platform type, package name,
     * version name and version code, for example "…;smartphone-app;<package>;2.1;210".
     */
    public static String extractPackageNameAndVersionName(Context mContext) {
        try {
            final PackageInfo pInfo = mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), 0);
            final String apkVersionName = pInfo.versionName;
            // A null versionName is appended by StringBuilder as the text "null".
            final String apkVersionCode = Integer.toString(pInfo.versionCode);
            StringBuilder sb = new StringBuilder()
                    .append("RTILabSDK").append("/").append("0.27.5")
                    .append(";")
                    .append(getPlatformType(mContext))
                    .append(";")
                    .append(mContext.getPackageName())
                    .append(";")
                    .append(apkVersionName)
                    .append(";")
                    .append(apkVersionCode);
            return sb.toString();
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package cannot be found, the stack trace is printed and an empty
            // string is returned.
            e.printStackTrace();
        }
        return "";
    }

    public static String getPlatformType(Context mContext) {
        // Large and extra-large screens are reported as tablets
        boolean large = ((mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
        // After masking, the small, normal and undefined sizes fall below SCREENLAYOUT_SIZE_LARGE,
        // so they map to "smartphone-app".
        return large ? "tablet-app" : "smartphone-app";
    }
}
