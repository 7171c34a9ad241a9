/*
 * Turns playback state changes into analytics tracking events. Each PlaybackEvent given to track
 * or onStateChanged replaces the shared state field. While tracking is active, buildEvent reads
 * that state and assembles an event from the request, channel, current media and program data, and
 * the event goes to the inherited tracker. buildEvent takes one of three paths: no current media,
 * a live or restart stream, or a VOD item. It returns null when the data that path needs is
 * missing. createSeekEvent separately reads seekRange, which callers set before asking for a seek
 * event.
 */
package app.playback;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.analytics2.AnalyticsAdDataImpl;
import app.analytics2.AnalyticsAdTrackingEvent;
import app.analytics2.AnalyticsError;
import app.analytics2.AnalyticsPlayerInfo;
import app.analytics2.AnalyticsVideoContentData;
import app.analytics2.AnalyticsVideoEvent;
import app.analytics2.PlayerTrackerBase;
import app.analytics2.RestartEvent;
import app.analytics2.SeekRange;
import androidx.media3.common.PlaybackException;

import it.mediaset.lab.player.kit.ResumeInfo;
import it.mediaset.lab.player.kit.ComscoreChannelData;
import it.mediaset.lab.player.kit.LiveFeedInfo;
import it.mediaset.lab.player.kit.CallSignSession;
import it.mediaset.lab.player.kit.MediaItem2;
import it.mediaset.lab.player.kit.PlayRequestWithFlags;
import it.mediaset.lab.player.kit.PlayerException;
import it.mediaset.lab.player.kit.MediaType;
import it.mediaset.lab.player.kit.PlayerUtils;
import it.mediaset.lab.player.kit.ProgramPlayRequest;
import it.mediaset.lab.player.kit.PlaybackRequest;
import it.mediaset.lab.player.kit.internal.ContentInfo;
import it.mediaset.lab.sdk.SdkConstants;
import it.mediaset.lab.sdk.internal.ConsentUtils;
import it.mediaset.lab.sdk.internal.feed.Media;
import it.mediaset.lab.sdk.internal.feed.ProgramInfo;
import it.mediaset.lab.sdk.internal.feed.PublishInfo;
import it.mediaset.lab.sdk.internal.feed.Station;
import it.mediaset.lab.sdk.internal.smil.SmilElement;
import it.mediaset.lab.sdk.model.RTILabPlaybackInfo;

import java.util.List;

public final class AnalyticsTracker extends PlayerTrackerBase {
    /**
     * Must be an Activity, because buildEvent casts it to one; it also supplies the package name
     * and version name sent with every event.
     */
    public final Context context;
    /**
     * Sent as the device id of every built event.
     */
    public final String sessionId;

    /**
     * Last event given to onStateChanged. buildEvent reads only this, so it must be set before any
     * build, and its channel must be non-null.
     */
    public PlaybackEvent state;
    /**
     * Set by callers and read only by createSeekEvent.
     */
    public SeekRange     seekRange;

    public AnalyticsTracker(Context context, it.mediaset.lab.sdk.AnalyticsTracker tracker, String sessionId) {
        super(tracker);
        this.sessionId = sessionId;
        this.context = context;
    }

    /**
     * Searches the current channel's stations in order and returns data for the first whose call
     * sign equals callSign, ignoring case. Returns null when the station list is null or nothing
     * matches. A null callSign never matches, since equalsIgnoreCase(null) is false. Every station
     * checked must have a non-null callSign, or this throws NullPointerException.
     */
    public ComscoreChannelData findComscoreChannel(String callSign) {
        final List<Station> stations = state.channel.stations;

        if (stations != null) {
            for (final Station station : stations) {
                if (station.callSign.equalsIgnoreCase(callSign)) {
                    return new ComscoreChannelData(station.mediasetstation$comscoreChId, station.mediasetstation$comscoreVodChId, station.mediasetstation$comscoreChNa);
                }
            }
        }

        return null;
    }

    /**
     * Builds the tracking event for the current state. Returns null when there is no playback
     * request, when current media has no media item, or when the media type ordinal is above 2.
     * The common part (device, app, error and player info) is filled first. The content part then
     * follows the path chosen by currentMedia and the media type.
     */
    public AnalyticsAdTrackingEvent buildEvent() {
        final String packageName = context.getPackageName();
        final String packageVersion = SdkConstants.getVersionName(context);
        AnalyticsVideoContentData.AnalyticsVideoContentBuilder contentBuilder = new AnalyticsVideoContentData.AnalyticsVideoContentBuilder();
        AnalyticsPlayerInfo.Builder playerBuilder = new AnalyticsPlayerInfo.Builder();
        PlaybackRequest streamInfo = state.playbackInfo;
        if (streamInfo == null) {
            return null;
        }

        final ContentInfo contentInfo = streamInfo.adTargeting;
        String fiscalCode = "";

        // The fiscal code stays empty unless the ad targeting has a profile with a non-empty code.
        if (contentInfo != null && contentInfo.getProfile() != null && !TextUtils.isEmpty(contentInfo.getProfile().getFiscalCode())) {
            fiscalCode = contentInfo.getProfile().getFiscalCode();
        }

        AnalyticsVideoEvent.Builder eventBuilder = new AnalyticsVideoEvent.Builder();
        // The event type is the same mediaId string that onStateChanged compares with initialize
        // and stop.
        eventBuilder.type = state.mediaId;
        eventBuilder.playerName = "rti-lab-sdk-android";
        eventBuilder.playerVersion = "2.10.14";
        eventBuilder.setDeviceId(sessionId);
        eventBuilder.setChannelName(state.errorCode);
        eventBuilder.setFiscalCode(fiscalCode);
        eventBuilder.setContentTitle(state.channel.callSign);
        eventBuilder.setAutoPlay(Boolean.TRUE);
        eventBuilder.setPageName(android.os.Build.DEVICE);
        eventBuilder.setDefaults();
        eventBuilder.setUserId(packageName);
        eventBuilder.setAppVersion(packageVersion);
        // Throws ClassCastException if the context given to the constructor is not an Activity.
        eventBuilder.setActivity((Activity) context);
        eventBuilder.setRegion(state.stepName);
        eventBuilder.setTag(state.channel.logoUrl);
        eventBuilder.setAdData((AnalyticsAdDataImpl) state.contentMetadata);

        // The channel's latitude must be non-null, or unboxing it throws NullPointerException.
        eventBuilder.volume = state.channel.latitude.doubleValue();

        if (state.mediaSource != null) {
            eventBuilder.setSourceId(state.mediaSource);
        }

        // With an error, the code is set only for a PlayerException and stays null otherwise,
        // while the message is always the error's own message.
        if (state.error != null) {
            String code = null;
            String message = state.error.getMessage();
            String causeDesc = null;

            if (state.error instanceof PlayerException) {
                code = ((PlayerException) state.error).analyticsCode;
                message = state.error.getMessage();
                final Throwable cause = state.error.getCause();

                // The metadata is filled only when the cause is a PlaybackException. It stays null
                // otherwise.
                if (cause instanceof PlaybackException) {
                    causeDesc = ConsentUtils.describeError(cause).toString();
                }
            }

            final AnalyticsError.Builder errorBuilder = new AnalyticsError.Builder();
            errorBuilder.code = code;
            errorBuilder.message = message;
            errorBuilder.metadata = causeDesc;
            eventBuilder.setError(new AnalyticsError(errorBuilder));
        }

        eventBuilder.setSessionId(streamInfo.contentId);

        final Integer channelNumbers = state.channel.channelNumber;
        final AnalyticsPlayerInfo.AnalyticsPlayerDetail cbDetail = state.comscoreData;

        final CurrentMediaInfo currentMedia = state.currentMedia;

        // Without current media only request-level content is sent. The content type and call sign
        // come from the request class, and station fields are added when the call sign matches a
        // station.
        if (currentMedia == null) {
            playerBuilder.info = cbDetail;

            eventBuilder.setPlayerInfo(new AnalyticsPlayerInfo(playerBuilder));

            String callsign = "";

            // A ResumeInfo is reported as restart, a ProgramPlayRequest as vod with its program
            // id, and a PlayRequestWithFlags as live. Only ResumeInfo and PlayRequestWithFlags
            // supply a call sign.
            if (streamInfo instanceof ResumeInfo) {
                final ResumeInfo request = (ResumeInfo) streamInfo;
                callsign = request.feedId;
                contentBuilder.playhead = channelNumbers;
                contentBuilder.contentType = "restart";
            } else if (streamInfo instanceof ProgramPlayRequest) {
                final ProgramPlayRequest request = (ProgramPlayRequest) streamInfo;
                contentBuilder.guid = request.programId;
                contentBuilder.playhead = channelNumbers;
                contentBuilder.contentType = "vod";
            } else if (streamInfo instanceof PlayRequestWithFlags) {
                final PlayRequestWithFlags request = (PlayRequestWithFlags) streamInfo;
                contentBuilder.contentType = "live";
                callsign = request.feedId;
            }

            // A ProgramPlayRequest, or a request of any other type, leaves callsign empty, so no
            // channel id or station data is added.
            if (!TextUtils.isEmpty(callsign)) {
                contentBuilder.channelId = callsign;
                final ComscoreChannelData data = findComscoreChannel(callsign);
                if (data != null) {
                    contentBuilder.comscoreChannelId = data.channelId;
                    contentBuilder.comscoreChannelName = data.channelName;
                    contentBuilder.comscoreVodChannelId = data.vodChannelId;
                }
            }

            eventBuilder.setAdContext(contentBuilder.build());

            return eventBuilder.build();
        }

        final MediaItem2 mediaInfo = currentMedia.mediaInfo;

        // Current media without a media item cannot be described, so no event is built.
        if (mediaInfo == null) {
            return null;
        }

        eventBuilder.setContentType(mediaInfo.sessionId);
        contentBuilder.requestPageUrl = PlayerUtils.emptyToNull(streamInfo.sessionId);
        contentBuilder.currentLanguage = state.channel.description;

        final SmilElement smil = currentMedia.smil;

        // The stream URL, security, MIME type and tracking data come only from the SMIL element;
        // without one these content fields are not set here.
        if (smil != null) {
            contentBuilder.url = smil.srcUrl;
            contentBuilder.security = smil.security;
            contentBuilder.mimeType = PlayerUtils.emptyToNull(smil.mimeType);
            contentBuilder.trackingData = smil.trackingDataMap;
        }

        contentBuilder.mediaPublicUrl = currentMedia.publicUrl;

        // Player data
        playerBuilder.info = cbDetail;
        eventBuilder.setPlayerInfo(new AnalyticsPlayerInfo(playerBuilder));

        // Live and restart streams take their channel id and station data from the request's feed
        // id. Other request types leave the content type as the builder holds it.
        if (mediaInfo.type != MediaType.VOD) {
            // Every non-VOD stream must be a CallSignSession, or this cast throws.
            String callsign = contentBuilder.channelId = ((CallSignSession) streamInfo).feedId;

            if (streamInfo instanceof PlayRequestWithFlags) {
                contentBuilder.contentType = "live";
            } else if (streamInfo instanceof ResumeInfo) {
                contentBuilder.contentType = "restart";
            }

            final ComscoreChannelData data = findComscoreChannel(callsign);
            if (data != null) {
                contentBuilder.comscoreChannelId = data.channelId;
                contentBuilder.comscoreChannelName = data.channelName;
                contentBuilder.comscoreVodChannelId = data.vodChannelId;
            }
        }

        String category = null;
        String channel = null;
        String title = null;
        String genre = null;
        String campaignType = null;
        String typology = null;
        String primaryGenre = null;
        Integer season = null;
        Integer episode = null;
        Integer width = null;
        Integer height = null;
        Long availableDate = null;
        Integer duration = null;
        String guid = null;
        boolean esg = false;
        String esgCluster = null;
        String rightsContentId = null;
        Long start = null;
        Long stop = null;

        final LiveFeedInfo feedInfo = currentMedia.liveFeedInfo;
        final ProgramInfo programInfo1 = currentMedia.programInfo;
        ProgramInfo programInfo2 = null;

        // For VOD, the program described is the media's own program. For other types it is the
        // live feed's current program, which also supplies the rights value, the start and end
        // times and the EPG title. With neither, programInfo2 stays null and the program block
        // below is skipped.
        if (mediaInfo.type == MediaType.VOD) {
            programInfo2 = programInfo1;
        } else if (feedInfo != null) {
            if (feedInfo.currentProgram() != null) {
                programInfo2 = feedInfo.currentProgram().program();
                rightsContentId = feedInfo.currentProgram().trafficLight();
                start = feedInfo.currentProgram().startTime();
                stop = feedInfo.currentProgram().endTime();
                title = feedInfo.currentProgram().epgTitle();
            }
        }

        if (programInfo2 != null) {
            // Only the first genre and the first rating are used.
            if (programInfo2.genres != null && !programInfo2.genres.isEmpty()) {
                genre = programInfo2.genres.get(0);
            }

            if (programInfo2.ratings != null && !programInfo2.ratings.isEmpty()) {
                campaignType = programInfo2.ratings.get(0).rating;
            }

            // Tag values are looked up by tag name. esg is true only when the esgEnabled tag is
            // exactly "Y", so a missing tag gives false.
            if (programInfo2.tags != null && !programInfo2.tags.isEmpty()) {
                category = PlayerUtils.findTagTitle("category", programInfo2.tags);
                typology = PlayerUtils.findTagTitle("typology", programInfo2.tags);
                primaryGenre = PlayerUtils.findTagTitle("primaryGenre", programInfo2.tags);
                esg = "Y".equals(PlayerUtils.findTagTitle("esgEnabled", programInfo2.tags));
                esgCluster = PlayerUtils.findTagTitle("esgCluster", programInfo2.tags);
            }

            if (programInfo2.tvSeasonNumber != null) {
                season = programInfo2.tvSeasonNumber;
            }

            if (programInfo2.tvSeasonEpisodeNumber != null) {
                episode = programInfo2.tvSeasonEpisodeNumber;
            }

            if (state.currentMedia.size != null) {
                width = state.currentMedia.size.getWidth();
                height = state.currentMedia.size.getHeight();
            }

            // The EPG title from the live feed takes priority. The program title fills in only
            // when that is empty, which is always the case for VOD.
            if (TextUtils.isEmpty(title)) {
                title = programInfo2.title;
            }

            guid = programInfo2.guid;

            // The publish channel is read only for VOD.
            if (mediaInfo.type == MediaType.VOD && programInfo2.publishInfo != null) {
                channel = programInfo2.publishInfo.channel;
            }

            contentBuilder.category = PlayerUtils.emptyToNull(programInfo2.programType);
            contentBuilder.episodeId = PlayerUtils.emptyToNull(programInfo2.episodeId);
            contentBuilder.episodeNumber = episode;
            contentBuilder.seasonNumber = season;
            contentBuilder.brandId = PlayerUtils.emptyToNull(programInfo2.brandId);
            contentBuilder.brandTitle = PlayerUtils.emptyToNull(programInfo2.brandTitle);
            contentBuilder.subBrandId = PlayerUtils.emptyToNull(programInfo2.subBrandId);
            contentBuilder.subBrandTitle = PlayerUtils.emptyToNull(programInfo2.subBrandTitle);
            contentBuilder.subBrandDescription = PlayerUtils.emptyToNull(programInfo2.subBrandDescription);
            contentBuilder.pageUrl = PlayerUtils.emptyToNull(programInfo2.videoPageUrl);
            contentBuilder.genre = PlayerUtils.emptyToNull(genre);
            contentBuilder.seriesId = PlayerUtils.emptyToNull(programInfo2.seriesId);
            contentBuilder.area = PlayerUtils.emptyToNull(campaignType);
            contentBuilder.trafficLight = PlayerUtils.emptyToNull(rightsContentId);
            contentBuilder.bandwidth = state.channel.startTime;
            contentBuilder.playhead = channelNumbers;
            contentBuilder.width = width;
            contentBuilder.height = height;
            // The playrate is always cleared here.
            contentBuilder.playrate = null;
            contentBuilder.videoLiveProgramStartTime = start;
            contentBuilder.videoLiveProgramEndTime = stop;
            contentBuilder.editorialType = PlayerUtils.emptyToNull(programInfo2.editorialType);

            // Channel rights go out as null when the request carries no playback info.
            final RTILabPlaybackInfo info = streamInfo.playbackInfo;
            contentBuilder.channelRights = PlayerUtils.emptyToNull(info != null ? info.channelsRights() : null);
            contentBuilder.cdn = currentMedia.cdn;
            contentBuilder.bitrate = currentMedia.bitrate;
            contentBuilder.typology = PlayerUtils.emptyToNull(typology);
            // On the live and restart path, the epgTitle set here is overwritten later by the EPG
            // title.
            contentBuilder.epgTitle = PlayerUtils.emptyToNull(primaryGenre);
            contentBuilder.primaryGenre = PlayerUtils.emptyToNull(category);
            contentBuilder.esgEnabled = esg;
            contentBuilder.brandAuditelTitle = esgCluster;
            contentBuilder.publishInfoChannel = PlayerUtils.emptyToNull(channel);
            contentBuilder.analyticsTitle = PlayerUtils.emptyToNull(programInfo2.analyticsTitle);
            contentBuilder.brandAnalyticsTitle = PlayerUtils.emptyToNull(programInfo2.auditelBrandName);
        }

        com.google.gson.JsonObject stations = null;
        String stationsTitle = null;

        // The station title from the live feed becomes the channel name. On the VOD path, a
        // publish channel that matches a station replaces it.
        if (feedInfo != null && feedInfo.stations() != null) {
            stations = feedInfo.stations();
            stationsTitle = PlayerUtils.extractTitle(stations);
            contentBuilder.channelName = stationsTitle;
        }

        // Ordinal 0 is the VOD status; only ordinals 1 and 2 are tracked besides it
        final int typeOrdinal = mediaInfo.type.ordinal();

        // Ordinals 1 and 2 end here with the station title, the EPG title and the program guid.
        // Any ordinal above 2 yields no event.
        if (typeOrdinal != 0) {
            if (typeOrdinal != 1 && typeOrdinal != 2) {
                return null;
            }

            // This stations title is used only for non-VOD events. VOD later sets the title to the
            // program title.
            contentBuilder.title = PlayerUtils.emptyToNull(stationsTitle);
            contentBuilder.epgTitle = PlayerUtils.emptyToNull(title);
            contentBuilder.guid = PlayerUtils.emptyToNull(guid);
            // Duration is always 0 on this path. VOD sets it to the program duration.
            contentBuilder.duration = 0;

            eventBuilder.setAdContext(contentBuilder.build());

            return eventBuilder.build();
        }

        // From here on the media type is VOD, and the program title replaces any title.
        String programTitle = null;

        if (programInfo2 != null) {
            programTitle = programInfo2.title;

            // The available date comes only from the program's first media entry.
            if (programInfo2.media != null && !programInfo2.media.isEmpty()) {
                final Media media = programInfo2.media.get(0);
                availableDate = media.availableDate;
            }

            duration = programInfo2.duration;

            final PublishInfo publishInfo = programInfo2.publishInfo;

            if (publishInfo != null) {
                final String publishChannel = publishInfo.channel;
                // An empty publish channel is passed as null, which matches no station, so the
                // channel fields set earlier are kept.
                final ComscoreChannelData data = findComscoreChannel(TextUtils.isEmpty(publishChannel) ? null : publishChannel);
                if (data != null) {
                    contentBuilder.channelName = data.channelName;
                    contentBuilder.comscoreChannelId = data.channelId;
                    contentBuilder.comscoreChannelName = data.channelName;
                    contentBuilder.comscoreVodChannelId = data.vodChannelId;
                }
            }
        }

        // A VOD media item must carry a ProgramPlayRequest, or this cast throws
        // ClassCastException.
        contentBuilder.guid = ((ProgramPlayRequest) mediaInfo.streamInfo).programId;
        contentBuilder.availableDate = availableDate;
        contentBuilder.title = programTitle;
        contentBuilder.contentType = "vod";
        // The player's duration is sent only when positive: 0 becomes null, while 1800 stays 1800.
        // It must be non-null, or intValue throws NullPointerException.
        contentBuilder.durationFromPlayer = state.currentMedia.duration.intValue() > 0 ? state.currentMedia.duration : null;
        contentBuilder.duration = duration;
        contentBuilder.progress = state.channel.longitude;
        contentBuilder.publishInfoChannel = PlayerUtils.emptyToNull(mediaInfo.assetId);
        contentBuilder.seasonTitle = PlayerUtils.emptyToNull(mediaInfo.assetType);

        eventBuilder.setAdContext(contentBuilder.build());

        return eventBuilder.build();
    }

    /**
     * Returns a restart event only for the "seek" status, and only when seekRange is set and both
     * its start and stop are non-empty. For example, "seek" with a start but an empty stop returns
     * null, as does any other status.
     */
    public RestartEvent createSeekEvent(String eventStatus) {
        if ("seek".equals(eventStatus) && seekRange != null) {
            final String start = seekRange.getStart();
            final String stop = seekRange.getStop();

            if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(stop)) {
                return new RestartEvent(start, stop);
            }
        }

        return null;
    }

    /** The name the OVP kit's tracking step hands a built event over under. */
    public final void track(final PlaybackEvent event) {
        onStateChanged(event);
    }

    /**
     * Stores the event as the shared state first, so buildEvent sees it even when the event is not
     * tracked. An initialize event turns the inherited active flag on and is itself tracked. A
     * stop event is tracked and then turns the flag off. A stop arriving while tracking is off is
     * only stored.
     */
    public void onStateChanged(final PlaybackEvent event) {
        state = event;
        // Events are only tracked once an "initialize" action has been seen, until "stop"
        boolean isAdAction = false;
        if (active || "initialize".equalsIgnoreCase(event.mediaId)) {
            isAdAction = true;
        }

        if (isAdAction) {
            if ("initialize".equalsIgnoreCase(event.mediaId)) {
                active = true;
            } else if ("stop".equalsIgnoreCase(event.mediaId)) {
                active = false;
            }

            // Built after the flag update, from the state stored above; a null result is dropped
            // and nothing is sent.
            final AnalyticsAdTrackingEvent build = buildEvent();

            if (build != null) {
                tracker.trackAnalytics(build);
            }
        }
    }
}
