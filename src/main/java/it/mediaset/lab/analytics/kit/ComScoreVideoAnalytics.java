/*
 * Translates player video events into comScore streaming calls, one StreamingAnalytics session per
 * play request keyed by playRequestUID. A holder is created on "loadedMetadata" and dropped from
 * the map on "stop" or "complete". trackVideoEvent filters each event, finds its holder, then
 * reads and flips the holder's flags (ad playing, content started, seeking, paused, buffering) to
 * choose which notify call to make and with which position. getMetadata builds the label map that
 * play and impression events set as the session's asset or labels, and the position helpers turn
 * playheads into milliseconds. Construction registers the publisher and starts the global comScore
 * Analytics, so no event can be tracked before it.
 */
package it.mediaset.lab.analytics.kit;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.comscore.Analytics;
import com.comscore.PublisherConfiguration;
import com.comscore.streaming.StreamingAnalytics;

import app.analytics2.AnalyticsVideoContentData;
import app.analytics2.AnalyticsVideoEvent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Keeps one StreamingAnalyticsHolder per active play request, created and read only through
 * getStreamingAnalyticsHolder.
 */
class ComScoreVideoAnalytics {

    /**
     * Marker sent in place of a missing or empty value; nullString and valueOf return it, and it
     * is the default for unmapped categories and ad slot positions.
     */
    private static final String NULL_VALUE = "*null";

    /**
     * Label keys of the metadata map passed to the playback session.
     */
    private static final String LABEL_CONTENT_MEDIA_TYPE = "ns_st_cmt";

    private static final String LABEL_LIVE_FLAG = "ns_st_li";

    private static final String LABEL_COMPLETE_EPISODE = "ns_st_ce";

    private static final String LABEL_METRIX_1 = "c3";

    private static final String LABEL_METRIX_2 = "c4";

    private static final String LABEL_METRIX_3 = "c6";

    private static final String LABEL_PRODUCT_ID = "cs_proid";

    private static final String LABEL_AD_ID = "ns_st_ami";

    private static final String LABEL_ASSET_LENGHT = "ns_st_cl";

    private static final String LABEL_PUBLISHER_NAME = "ns_st_pu";

    private static final String LABEL_PROGRAM_TITLE = "ns_st_pr";

    private static final String LABEL_PROGRAM_ID = "ns_st_tpr";

    private static final String LABEL_EPISODE_TITLE = "ns_st_ep";

    /**
     * Filled in by trackVideoEvent from the holder's counter, not by getMetadata.
     */
    private static final String LABEL_SEGMENT_NUMBER = "ns_st_pn";

    private static final String LABEL_EPISODE_ID = "ns_st_tep";

    private static final String LABEL_EPISODE_SEASON = "ns_st_sn";

    private static final String LABEL_EPISODE_NUMBER = "ns_st_en";

    private static final String LABEL_AD_TYPE = "ns_st_ad";

    private static final String LABEL_CONTENT_GENRE = "ns_st_ge";

    private static final String LABEL_AD_LOAD_FLAG = "ns_st_ia";

    /**
     * Filled in by trackVideoEvent on each ad impression from the holder's adIndex.
     */
    private static final String LABEL_AD_INDEX = "ns_st_an";

    private static final String LABEL_DIGITAL_AIRDATE = "ns_st_ddt";

    private static final String LABEL_TV_AIRDATE = "ns_st_tdt";

    private static final String LABEL_CLASSIFICATION_TYPE = "ns_st_ct";

    private static final String LABEL_STATION_ID = "ns_st_stc";

    private static final String LABEL_STATION_TITLE = "ns_st_st";

    private static final String LABEL_CONTENT_DISTRIBUTION_MODEL = "ns_st_cdm";

    private static final String LABEL_ON_DEMAND_TYPE = "oce_odt";

    private static final String LABEL_BROADCASTER_PLATFORM = "oce_bpf";

    private static final String LABEL_CONTENT_UNIQUE_ID = "ns_st_ci";

    private static final String TAG = ComScoreVideoAnalytics.class.getSimpleName();

    /**
     * Shared static formatter for year-month-day dates, in the default time zone since none is
     * set; SimpleDateFormat keeps internal state, so its calls must not run concurrently.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ITALIAN);

    /**
     * Keyed by playRequestUID; an entry lives from the request's "loadedMetadata" event until its
     * "stop" or "complete" event, and events for keys not in the map are dropped.
     */
    private Map<String, StreamingAnalyticsHolder> ongoingStreamingAnalytics = new HashMap<>();
    /**
     * Sent as the "name" label in every non-empty metadata map built by getMetadata.
     */
    private String name;

    ComScoreVideoAnalytics(Context context, String publisherId, String publisherSecret) {
        // Builds the publisher client from the given credentials, with HTTP redirect caching
        // disabled, and adds it to the global comScore configuration before Analytics is started.
        PublisherConfiguration config = new PublisherConfiguration.Builder().publisherId(publisherId).publisherSecret(publisherSecret).httpRedirectCachingEnabled(false).build();
        Analytics.getConfiguration().addClient(config);
        Analytics.start(context);
        name = String.format("android/nwkit-v%s", "0.27.5");
    }

    /**
     * Null and empty both map to NULL_VALUE, so "" gives "*null" while any other text passes
     * through unchanged.
     */
    private static String nullString(@Nullable String string) {
        return TextUtils.isEmpty(string) ? NULL_VALUE : string;
    }

    /**
     * Same as the one-argument form but with a caller-chosen fallback, e.g. a missing GUID becomes
     * "0".
     */
    private static String nullString(@Nullable String string, @NonNull String defaultValue) {
        return TextUtils.isEmpty(string) ? defaultValue : string;
    }

    /**
     * Boxed numbers become their String.valueOf text, so Integer 3 gives "3" but Double 3.0 gives
     * "3.0"; null gives NULL_VALUE.
     */
    private static @NonNull String valueOf(@Nullable Number value) {
        if (value != null)
            return String.valueOf(value);
        else
            return NULL_VALUE;
    }

    /**
     * Creates and registers a holder only for a "loadedMetadata" event; any other event for an
     * unknown request returns null, so events before metadata or after stop/complete are ignored.
     * A repeated "loadedMetadata" for a known request reuses the existing holder.
     */
    @Nullable
    private StreamingAnalyticsHolder getStreamingAnalyticsHolder(AnalyticsVideoEvent event) {

        if (ongoingStreamingAnalytics.containsKey(event.playRequestUID())) {
            return ongoingStreamingAnalytics.get(event.playRequestUID());
        }
        else if (event.type().equals("loadedMetadata")) {
            StreamingAnalyticsHolder instance = new StreamingAnalyticsHolder(new StreamingAnalytics());
            ongoingStreamingAnalytics.put(event.playRequestUID(), instance);
            return instance;
        }

        return null;
    }

    /**
     * Order of checks matters: "alive" events are dropped first, then events without content
     * (except "initialize"), then events with no holder; "loadedMetadata" only opens the playback
     * session and returns before any position is read.
     */
    void trackVideoEvent(AnalyticsVideoEvent event) {

        String type = event.type();

        if (type.equals("alive")) {
            return;
        }

        // Every event except "initialize" needs content. Later lines call event.content().getContentType()
        // without a null check, so an "initialize" event that reaches them with null content would
        // throw.
        if (!type.equals("initialize")) {

            if (event.content() == null)
                return;
        }

        Log.d(TAG, "trackVideoEvent: " + event.type());

        StreamingAnalyticsHolder streamingAnalyticsHolder = getStreamingAnalyticsHolder(event);

        if (streamingAnalyticsHolder == null) {
            return;
        }

        // Reached for "loadedMetadata" only after getStreamingAnalyticsHolder has created or found
        // the holder, so createPlaybackSession runs once per such event.
        boolean isFirstPlay = "loadedMetadata".equals(type);
        boolean isLive = "live".equals(event.content().getContentType());
        boolean isRestart = "restart".equals(event.content().getContentType());

        boolean isVod = "vod".equals(event.content().getContentType());

        StreamingAnalytics sa = streamingAnalyticsHolder.sa;

        if (isFirstPlay) {
            Log.d(TAG, "createPlaybackSession");
            sa.createPlaybackSession();
            return;
        }

        // The entry is removed before the switch so later events with this UID find no holder;
        // this event still holds the local reference and sends its end notification below.
        if (type.equals("stop") || type.equals("complete")) {

            Log.d(TAG, "remove onGoingStreamingAnalytics");

            ongoingStreamingAnalytics.remove(event.playRequestUID());
        }

        // Milliseconds: the ad playhead for ad events that have one, else the content playhead,
        // else -1.
        long position = getPosition(event);

        switch (type) {
            // The first "play" after the ad cycle starts a content segment: segmentNumber goes 0
            // to 1, the asset is set and play starts at 0. Later plays reuse the current segment
            // number.
            case "play": { //resume

                Map<String, String> metadata = getMetadata(event);

                // contentPlaybackStarted is never cleared in this class, so every later "play"
                // takes the else branch.
                if (!streamingAnalyticsHolder.contentPlaybackStarted) {
                    //prima play di contenuto, il ciclo di ad è finito
                    streamingAnalyticsHolder.contentPlaybackStarted = true;
                    ++streamingAnalyticsHolder.segmentNumber;
                    metadata.put(LABEL_SEGMENT_NUMBER, String.valueOf(streamingAnalyticsHolder.segmentNumber));
                    Log.d(TAG, "setAsset Play");
                    streamingAnalyticsHolder.sa.getPlaybackSession().setAsset(metadata);
                    position = 0;
                }
                else {
                    metadata.put(LABEL_SEGMENT_NUMBER, String.valueOf(streamingAnalyticsHolder.segmentNumber));
                    // fromPause is set by pause and adPause: a resume only updates the labels of
                    // the current asset, while a play after an ad slot, where adSlotEnd cleared
                    // fromPause, sets the asset again.
                    if (streamingAnalyticsHolder.fromPause) {
                        //resume play
                        streamingAnalyticsHolder.fromPause = false;
                        streamingAnalyticsHolder.sa.getPlaybackSession().setLabels(metadata);
                    }
                    else  {
                        //chiamata all'azione di play
                        streamingAnalyticsHolder.sa.getPlaybackSession().setAsset(metadata);
                    }
                }

                // Live content always sends -1 instead of a playhead, overriding even the 0 set
                // above.
                if (isLive)
                    position = -1;

                Log.d(TAG, "notifyPlay segment number " + streamingAnalyticsHolder.segmentNumber + " position " + position);
                streamingAnalyticsHolder.sa.notifyPlay(position);

                break;
            }

            // Only closes a seek opened by the "seek" branch by notifying play; any other
            // "playing" event does nothing.
            case "playing": {

                if (streamingAnalyticsHolder.isSeeking) {
                    streamingAnalyticsHolder.isSeeking = false;

                    if (isLive)
                        position = -1L;

                    Log.d(TAG, "notifyPlay segment number " + streamingAnalyticsHolder.segmentNumber + " position " + position);
                    streamingAnalyticsHolder.sa.notifyPlay(position);
                }

                break;
            }

            // Acts only inside an ad slot, and sends play without a position.
            case "adResume": {
                if (streamingAnalyticsHolder.isPlayingAd) {
                    //ripresa da stato di ad paused
                    Log.d(TAG, "notifyPlay segment number " + streamingAnalyticsHolder.segmentNumber);
                    streamingAnalyticsHolder.sa.notifyPlay();
                }
                break;
            }

            // Setting fromPause here means a content "play" before adSlotEnd would only update
            // labels; adSlotEnd clears it again.
            case "adPause": {
                if (streamingAnalyticsHolder.isPlayingAd) {
                    //pausa da stato di ad in riproduzione
                    Log.d(TAG, "notifyPause segment number " + streamingAnalyticsHolder.segmentNumber + " position " + position);
                    streamingAnalyticsHolder.sa.notifyPause(position);
                    streamingAnalyticsHolder.fromPause = true;
                }
                break;
            }

            // Not reported during an ad slot or when the reason is "ad" in any letter case; a null
            // reason counts as a real pause.
            case "pause": {

                if (!streamingAnalyticsHolder.isPlayingAd) {
                    if (event.reason() == null || !event.reason().equalsIgnoreCase("ad")) {
                        if (isLive)
                            position = -1L;

                        Log.d(TAG, "notifyPause segment number " + streamingAnalyticsHolder.segmentNumber + " position " + position);
                        streamingAnalyticsHolder.sa.notifyPause(position);
                        streamingAnalyticsHolder.fromPause = true;
                    }
                }

                break;
            }

            // Ignored before content playback starts or for any reason other than user
            // interaction; isSeeking makes the next "playing" event end the seek.
            case "seek": {

                if (streamingAnalyticsHolder.contentPlaybackStarted) {

                    //L'azione di seeking è considerata un click "in diretta" SOLO se causata dall'intervento dell'utente
                    if (event.reason() != null && event.reason().equalsIgnoreCase("userInteraction")) {
                        streamingAnalyticsHolder.isSeeking = true;
                        Log.d(TAG, "notifySeekStart segment number " + streamingAnalyticsHolder.segmentNumber + " position " + position);
                        streamingAnalyticsHolder.sa.notifySeekStart(position);
                    }
                }

                break;
            }

            // Ends the current content segment at the content playhead, not the ad one, and
            // restarts the impression count for the new slot. Before the first content play, e.g.
            // a preroll, nothing is ended.
            case "adSlotStart": {

                streamingAnalyticsHolder.isPlayingAd = true;
                streamingAnalyticsHolder.adIndex = 0;

                if (streamingAnalyticsHolder.contentPlaybackStarted) {
                    Log.d(TAG, "notifyEnd segment number " + streamingAnalyticsHolder.segmentNumber);
                    streamingAnalyticsHolder.sa.notifyEnd(getContentPosition(event));
                }

                break;
            }

            // Repeats adSlotStart's work when no slot start was seen. adIndex is incremented
            // before use, so the second impression of a slot sends index "2"; each impression sets
            // a fresh asset and starts at position 0.
            case "adImpressionStart": {

                if (!streamingAnalyticsHolder.isPlayingAd) {
                    //non dovremmo passare mai di qua, dovrebbe arrivare sempre adslotstart
                    //notify content end
                    streamingAnalyticsHolder.isPlayingAd = true;
                    streamingAnalyticsHolder.adIndex = 0;
                    if (streamingAnalyticsHolder.contentPlaybackStarted) {
                        Log.d(TAG, "notifyEnd segment number " + streamingAnalyticsHolder.segmentNumber);
                        streamingAnalyticsHolder.sa.notifyEnd(getContentPosition(event));
                    }
                }

                ++streamingAnalyticsHolder.adIndex;

                Map<String, String> metadata = getMetadata(event);
                Log.d(TAG, "setAsset Impression start");
                metadata.put(LABEL_AD_INDEX, String.valueOf(streamingAnalyticsHolder.adIndex));
                streamingAnalyticsHolder.sa.getPlaybackSession().setAsset(metadata);
                Log.d(TAG, "notifyPlay ad index " + streamingAnalyticsHolder.adIndex + " on " + event.ad().instancesCount);
                streamingAnalyticsHolder.sa.notifyPlay(0L);
                break;
            }

            // Ends the ad asset at the ad playhead in milliseconds, or -1 when the event has no ad
            // playhead.
            case "adImpressionEnd": {
                Log.d(TAG, "notifyEnd without segment number position " + position);
                streamingAnalyticsHolder.sa.notifyEnd(getAdPosition(event));
                break;
            }

            // After content has started, each slot except a postroll bumps segmentNumber so the
            // next content play is a new segment, e.g. segment 1 plus a midroll gives segment 2. A
            // preroll adds nothing because the first play increments.
            case "adSlotEnd": {

                streamingAnalyticsHolder.isPlayingAd = false;
                streamingAnalyticsHolder.fromPause = false;

                if (streamingAnalyticsHolder.contentPlaybackStarted) {
                    if (!event.ad().slotPositionClass.equals("postroll")) {
                        ++streamingAnalyticsHolder.segmentNumber;
                    }
                }

                break;
            }

            // Live content outside an ad ends at -1, an active ad ends at the ad playhead even on
            // live, and other content keeps the position computed above.
            case "complete":
            case "stop": {

                if (isLive && !streamingAnalyticsHolder.isPlayingAd) {
                    position = -1;
                }
                else if (streamingAnalyticsHolder.isPlayingAd){
                    position = getAdPosition(event);
                }

                Log.d(TAG, "notifyEnd segment number " + streamingAnalyticsHolder.segmentNumber + " position " + position);
                streamingAnalyticsHolder.sa.notifyEnd(position);

                break;
            }

            // Reported only after the first content play and only once per buffering spell;
            // bufferStarted pairs each start with a single stop, and buffering before content
            // starts is ignored.
            case "bufferStart": {

                if (!streamingAnalyticsHolder.bufferStarted) {

                    if (streamingAnalyticsHolder.contentPlaybackStarted) {
                        Log.d(TAG, "notifyBuffer start content position " + position);
                        streamingAnalyticsHolder.sa.notifyBufferStart(position);
                        streamingAnalyticsHolder.bufferStarted = true;
                    }
                }

                break;
            }

            // Closes only a buffer that bufferStart opened, so a stray end sends nothing.
            case "bufferEnd": {

                if (streamingAnalyticsHolder.bufferStarted) {
                    Log.d(TAG, "notifyBuffer end content position " + position);
                    streamingAnalyticsHolder.sa.notifyBufferStop(position);
                    streamingAnalyticsHolder.bufferStarted = false;
                }

                break;
            }
        }
    }

    /**
     * The ad playhead wins only for ad events that carry one; a non-ad event with ad data still
     * gets the content playhead.
     */
    private long getPosition(AnalyticsVideoEvent event) {

        long adPosition = getAdPosition(event);

        if (adPosition != -1 && event.isAdEvent()) {
            return adPosition;
        }

        return getContentPosition(event);
    }

    /**
     * intValue truncates before scaling, so a creativePlayhead of 12.7 gives 12 * 1000 = 12000; a
     * missing ad or playhead gives -1.
     */
    private long getAdPosition(AnalyticsVideoEvent event) {
        return event.ad() != null && event.ad().creativePlayhead != null ? event.ad().creativePlayhead.intValue() * 1000 : -1;
    }

    /**
     * Same conversion for the content playhead, with -1 when content or its playhead is missing.
     */
    private long getContentPosition(AnalyticsVideoEvent event) {
        return event.content() != null && event.content().getPlayhead() != null ? event.content().getPlayhead().intValue() * 1000 : -1;
    }

    /**
     * Returns a new map on every call, so trackVideoEvent can add the segment number or ad index
     * without affecting other events. Without content the map is empty; missing strings become
     * NULL_VALUE, except the GUID, which falls back to "0".
     */
    private Map<String, String> getMetadata(AnalyticsVideoEvent event) {

        if (event.content() == null)
            return new HashMap<>();

        Map<String, String> metadata = new HashMap<>();
        metadata.put("name", name);

        // The cast requires content to be an AnalyticsVideoContentData, otherwise it throws
        // ClassCastException.
        AnalyticsVideoContentData video = (AnalyticsVideoContentData) event.content();
        boolean isLive = "live".equals(video.getContentType());
        boolean isRestart = "restart".equals(video.getContentType());
        boolean isVod = "vod".equals(video.getContentType());

        //Publisher info
        metadata.put(LABEL_BROADCASTER_PLATFORM, "Northwind Player");
        metadata.put(LABEL_CONTENT_DISTRIBUTION_MODEL, "to");
        metadata.put(LABEL_CONTENT_UNIQUE_ID, nullString(event.content().getGuid(), "0"));

        //Asset info

        long assetLength = 0;

        // Ad events with ad data report the creative duration, other events the content duration;
        // a missing duration gives 0, and a duration of 30 gives "30000".
        if (event.isAdEvent() && event.ad() != null) {

            assetLength = event.ad().creativeDuration != null ? event.ad().creativeDuration.intValue() * 1000 : 0; //converto in ms
            metadata.put(LABEL_AD_ID, nullString(event.ad().instanceId, NULL_VALUE));
        }
        else {
            assetLength = video.getDuration() != null ? video.getDuration().intValue() * 1000 : 0;
        }

        metadata.put(LABEL_ASSET_LENGHT, String.valueOf(assetLength));

        metadata.put(LABEL_PUBLISHER_NAME, "northwind");

        metadata.put(LABEL_PROGRAM_TITLE, nullString(video.getBrandTitle()));

        metadata.put(LABEL_PROGRAM_ID, nullString(video.getBrandId()));

        metadata.put(LABEL_EPISODE_TITLE, nullString(video.getTitle()));

        metadata.put(LABEL_EPISODE_ID, nullString(video.getEpisodeId()));

        metadata.put(LABEL_EPISODE_SEASON, valueOf(video.getSeasonNumber()));

        metadata.put(LABEL_EPISODE_NUMBER, valueOf(video.getEpisodeNumber()));

        metadata.put(LABEL_CONTENT_GENRE, nullString(video.getGenre()));

        metadata.put(LABEL_AD_LOAD_FLAG, "0");

        // On-demand content uses its available date, read as epoch milliseconds, for both airdate
        // labels; live and restart content use today's date instead.
        if (!isLive && !isRestart) {

            if (video.getAvailableDate() != null) {
                String date = dateFormat.format(new Date(video.getAvailableDate().longValue()));
                metadata.put(LABEL_DIGITAL_AIRDATE, date);
                metadata.put(LABEL_TV_AIRDATE, date);
            }
            else {
                metadata.put(LABEL_DIGITAL_AIRDATE, NULL_VALUE);
                metadata.put(LABEL_TV_AIRDATE, NULL_VALUE);
            }


        }
        else {
            metadata.put(LABEL_DIGITAL_AIRDATE, currentDate());
            metadata.put(LABEL_TV_AIRDATE, currentDate());
        }

        metadata.put(LABEL_STATION_TITLE, nullString(video.getComscoreChannelName()));

        //on demand
        if (!isLive && !isRestart) {
            //VOD/CATCHUP
            metadata.put(LABEL_STATION_ID, nullString(video.getComscoreVodChannelId()));
            // Only on-demand content gets an on-demand type and a media type from its category;
            // live and restart send NULL_VALUE for both.
            metadata.put(LABEL_ON_DEMAND_TYPE, "vod");

            String mediaType = NULL_VALUE;
            // A null or empty category is mapped to the null marker before the switch. Unlisted
            // categories keep the null marker.
            switch (nullString(video.getCategory())) {
                // Movie and episode share one code; these cases match case-sensitively, unlike the
                // episode check further down.
                case "movie":
                    mediaType = "fc";
                    break;
                case "episode":
                    mediaType = "fc";
                    break;
                case "extra":
                    mediaType = "ec";
                    break;
            }

            metadata.put(LABEL_CONTENT_MEDIA_TYPE, mediaType);
        }
        else {
            //LIVE
            metadata.put(LABEL_STATION_ID, nullString(video.getComscoreChannelId()));
            metadata.put(LABEL_ON_DEMAND_TYPE, NULL_VALUE);
            metadata.put(LABEL_CONTENT_MEDIA_TYPE, NULL_VALUE);
        }

        metadata.put(LABEL_METRIX_1, "northwind");
        metadata.put(LABEL_METRIX_2, "northwind.example");
        metadata.put(LABEL_METRIX_3, "northwind player");
        metadata.put(LABEL_PRODUCT_ID, "kwp-it");
        // Only "live" counts as live here, so restart content sends "0".
        metadata.put(LABEL_LIVE_FLAG, isLive ? "1" : "0");

        // Case-insensitive, so "Episode" sets the complete-episode flag even though the media-type
        // switch above leaves it unmapped.
        if (video.getCategory() != null && video.getCategory().equalsIgnoreCase("episode")) {
            metadata.put(LABEL_COMPLETE_EPISODE, "1");
        }
        else {
            metadata.put(LABEL_COMPLETE_EPISODE, "0");
        }

        // Ad type is added only for ad events with ad data; slotPositionClass must be non-null for
        // the string switch, and unknown slot classes keep NULL_VALUE.
        if (event.ad() != null && event.isAdEvent()) {
            String position = NULL_VALUE;
            switch (event.ad().slotPositionClass) {
                case "preroll":
                    position = "pre-roll";
                    break;
                case "postroll":
                    position = "post-roll";
                    break;
                case "midroll":
                    position = "mid-roll";
                    break;
            }

            metadata.put(LABEL_AD_TYPE, position);
        }

        return metadata;
    }

    /**
     * Today's date with the shared pattern, used for live and restart airdates.
     */
    private static String currentDate() {
        return dateFormat.format(new Date());
    }

    /**
     * Per-request state: the comScore StreamingAnalytics instance plus the flags and counters that
     * trackVideoEvent reads and flips to pair its notify calls.
     */
    static class StreamingAnalyticsHolder {

        final StreamingAnalytics sa;
        /**
         * Starts at 0; the first content play makes it 1 and each non-postroll ad slot after
         * content started adds one.
         */
        int segmentNumber;
        boolean isPlayingAd, contentPlaybackStarted, isSeeking, adBufferStarted, bufferStarted;
        /**
         * Reset to 0 at each slot start and incremented before each impression, so a slot's first
         * impression is 1.
         */
        int adIndex = 0;
        /**
         * Set by reported pauses and cleared by a resuming "play" or adSlotEnd, and it decides
         * whether a play updates labels or sets the asset.
         */
        boolean fromPause = false;

        StreamingAnalyticsHolder(StreamingAnalytics sa) {
            this.sa = sa;
            segmentNumber = 0;
            isPlayingAd = false;
            contentPlaybackStarted = false;
            isSeeking = false;
            adBufferStarted = false;
            bufferStarted = false;
        }
    }
}
