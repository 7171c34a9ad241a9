/*
 * Static helpers for the player kit: turning now/next listing results into live feed and program
 * models, building audio and subtitle menu items from a language list, mapping requests to content
 * types and traffic-light labels, wrapping playback failures as PlayerException, and small string
 * and duration formatters. The class keeps no state of its own; menus also read Android resources.
 */
package it.mediaset.lab.player.kit;

import android.content.res.Resources;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import it.mediaset.lab.player.kit.internal.NowNextResult;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.SdkConstants;
import it.mediaset.lab.sdk.MediaIdException;
import it.mediaset.lab.sdk.internal.ConsentUtils;
import it.mediaset.lab.sdk.internal.NetworkMetricsListener;
import it.mediaset.lab.sdk.internal.feed.ProgramInfo;
import it.mediaset.lab.sdk.internal.feed.Rating;
import it.mediaset.lab.sdk.internal.feed.Tag;
import it.mediaset.lab.sdk.internal.smil.SmilException;
import it.mediaset.tg5.android.R;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class PlayerUtils {

    /**
     * The current listing goes through toLiveProgram and then gets its restart data (URL,
     * recording window, offset, channel pool); the next listing is optional. Stations and a
     * current listing are required, and of these two checks stations comes first, so a result
     * missing both fails with "Null stations".
     */
    public static LiveFeedInfo toLiveFeedInfo(NowNextResult instance) {
        NowNextResult.CurrentListing info = instance.currentListing;
        LiveProgram nextProgram = null;
        LiveProgram currentListing;
        if (info != null) {
            AutoValue_LiveProgram.Builder programBuilder = (AutoValue_LiveProgram.Builder) toLiveProgram(info).toBuilder();
            NowNextResult.CurrentListing current = instance.currentListing;
            programBuilder.restartUrl = current.restartUrl;
            programBuilder.recordingStartTime = current.recordingStartTime;
            programBuilder.recordingEndTime = current.recordingEndTime;
            programBuilder.restartOffset = current.restartOffset;
            programBuilder.epgChannelPool = current.mediasetlisting$epgChannelPool;
            currentListing = programBuilder.build();
        } else {
            currentListing = null;
        }
        NowNextResult.NextListing info2 = instance.nextListing;
        if (info2 != null) {
            nextProgram = toLiveProgram(info2);
        }
        AutoValue_LiveFeedInfo.Builder feedBuilder = (AutoValue_LiveFeedInfo.Builder) LiveFeedInfo.builder();
        feedBuilder.time = instance.time;
        JsonObject stations = instance.stations;
        if (stations == null) {
            throw new NullPointerException("Null stations");
        }
        feedBuilder.stations = stations;
        if (currentListing == null) {
            throw new NullPointerException("Null currentProgram");
        }
        feedBuilder.currentProgram = currentListing;
        feedBuilder.nextProgram = nextProgram;
        return feedBuilder.build();
    }

    /**
     * Copies a listing into a LiveProgram; a null id, guid, programId or epgTitle throws
     * NullPointerException naming it, while program, times, traffic light and parental rating are
     * not checked here. The restart flag goes through ConsentUtils.toFlag.
     */
    public static LiveProgram toLiveProgram(NowNextResult.Listing listing) {
        AutoValue_LiveProgram.Builder builder = (AutoValue_LiveProgram.Builder) LiveProgram.builder();
        builder.program = listing.program;
        String id = listing.id;
        if (id == null) {
            throw new NullPointerException("Null id");
        }
        builder.id = id;
        String guid = listing.guid;
        if (guid == null) {
            throw new NullPointerException("Null guid");
        }
        builder.guid = guid;
        builder.startTime = listing.startTime;
        builder.endTime = listing.endTime;
        builder.restartAllowed = ConsentUtils.toFlag(listing.mediasetlisting$restartAllowed);
        builder.trafficLight = listing.mediasetlisting$trafficLight;
        builder.parentalRating = listing.mediasetlisting$parentalRating;
        String programId = listing.programId;
        if (programId == null) {
            throw new NullPointerException("Null programId");
        }
        builder.programId = programId;
        String epgTitle = listing.mediasetlisting$epgTitle;
        if (epgTitle == null) {
            throw new NullPointerException("Null epgTitle");
        }
        builder.epgTitle = epgTitle;
        return builder.build();
    }

    /** The audio menu's name for {@link #buildSubtitleMenuItems}: the same items, built for the audio languages. */
    public static ArrayList<PlayerMenuItem> buildAudioSelection(Resources resources, PlayerMenuItem.AnalyticsEventBuilder<?> builder, AuthResponse response, String[] langs) {
        return buildSubtitleMenuItems(resources, builder, response, langs);
    }

    /**
     * One item per language in array order, with the media3-normalized code and the Italian
     * display name; an item is selected when its normalized code equals the normalized current
     * value read from response. Only a SessionEventBuilder with a non-empty list gets a leading
     * "none" entry. The one builder is refilled before every build, so each field is set on each
     * pass.
     */
    public static ArrayList<PlayerMenuItem> buildSubtitleMenuItems(Resources resources, PlayerMenuItem.AnalyticsEventBuilder<?> builder, AuthResponse response, String[] langs) {
        ArrayList<PlayerMenuItem> arrayList = new ArrayList<>();
        if ((builder instanceof SessionEvent.SessionEventBuilder) && langs.length > 0) {
            builder.code = resources.getString(R.string.no_subtitles);
            builder.displayName = resources.getString(R.string.none);
            // Selected when there is no current value, or when that value normalizes to the same
            // code as the no-subtitles string.
            builder.selected = TextUtils.isEmpty((CharSequence) response.orElse("")) || androidx.media3.common.util.Util.normalizeLanguageCode(resources.getString(R.string.no_subtitles)).equals(androidx.media3.common.util.Util.normalizeLanguageCode((String) response.orElse("")));
            arrayList.add(builder.build());
        }
        for (String str : langs) {
            builder.code = androidx.media3.common.util.Util.normalizeLanguageCode(str);
            builder.displayName = new Locale(str).getDisplayLanguage(Locale.ITALIAN);
            // Normalizing both sides lets differently written codes for one language match; e.g.
            // "en" gives code "en" and name "inglese".
            builder.selected = androidx.media3.common.util.Util.normalizeLanguageCode(str).equals(androidx.media3.common.util.Util.normalizeLanguageCode((String) response.orElse("")));
            arrayList.add(builder.build());
        }
        return arrayList;
    }

    // Returns the title of the first object-valued entry, or "" when there is none.
    public static String extractTitle(JsonObject jsonObject) {
        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            JsonElement value = entry.getValue();
            if (value == null) {
                continue;
            }
            if (!(value instanceof JsonObject)) {
                continue;
            }
            JsonObject object = value.getAsJsonObject();
            if (object.get("title") != null) {
                // A title that is JSON null or an object makes getAsString throw instead of
                // returning "".
                return object.get("title").getAsString();
            }
            // Only the first object-valued entry is examined, even when a later object has a
            // title.
            break;
        }
        return "";
    }

    /**
     * Returns the title of the first tag whose scheme matches case-insensitively, or "" when none
     * matches or the list is empty.
     */
    public static String findTagTitle(String str, List<Tag> list) {
        for (Tag tag : list) {
            if (tag.scheme.equalsIgnoreCase(str)) {
                return tag.title;
            }
        }
        return "";
    }

    /**
     * Every failure becomes a PlayerException with code 4, flag true and the given l; a
     * SmilException is first turned into a MediaIdException with its parser code, underlying
     * exception, response code and the "CTS-SMIL-" prefix.
     */
    public static PlayerException toPlaybackError(Throwable th, Long l) {
        if (th instanceof SmilException) {
            SmilException smilException = (SmilException) th;
            NetworkMetricsListener.findMetrics(smilException.originalResponse());
            th = new MediaIdException(smilException.errorParserCode(), smilException.exception(),
                    Integer.valueOf(smilException.originalResponseCode()), "CTS-SMIL-");
        }
        return new PlayerException(4, th, true, l);
    }

    /**
     * For a program request, the first rating of its program info; for a call-sign session, the
     * current program's colour: green gives "verde", yellow "giallo", red "rosso", refined by
     * parental rating "14" to "rosso_vm14" and "16" or "18" to "rosso_vm18". Other requests,
     * missing data or an unknown colour give "".
     */
    public static String getTrafficLightState(PlaybackRequest playbackRequest) {
        String str = "";
        if (playbackRequest instanceof ProgramPlayRequest) {
            ProgramInfo programInfo = ((ProgramPlayRequest) playbackRequest).programInfo;
            if (programInfo != null) {
                List<Rating> list = programInfo.ratings;
                if (list != null && list.size() > 0) {
                    return programInfo.ratings.get(0).rating;
                }
            }
        } else if (playbackRequest instanceof CallSignSession) {
            LiveFeedInfo liveFeedInfo = ((CallSignSession) playbackRequest).feedInfo;
            if (liveFeedInfo != null && liveFeedInfo.currentProgram() != null) {
                String trafficLight = liveFeedInfo.currentProgram().trafficLight();
                if (!TextUtils.isEmpty(trafficLight)) {
                    if (trafficLight.equalsIgnoreCase("green")) {
                        str = "verde";
                    } else if (trafficLight.equalsIgnoreCase("yellow")) {
                        str = "giallo";
                    } else if (trafficLight.equalsIgnoreCase("red")) {
                        String parentalRating = liveFeedInfo.currentProgram().parentalRating();
                        if (parentalRating != null) {
                            if (parentalRating.equals("14")) {
                                return "rosso_vm14";
                            }
                            if (parentalRating.equals("16") || parentalRating.equals("18")) {
                                return "rosso_vm18";
                            }
                        }
                        str = "rosso";
                    }
                }
            }
        }
        return str;
    }

    /**
     * Rounds to the nearest second: 3,725,400 ms becomes 3,725 s and "1:02:05", 65,499 ms becomes
     * 65 s and "01:05". Hours appear only when non-zero; minutes and seconds are zero-padded. The
     * value -9223372036854775807 (Long.MIN_VALUE + 1) shows as "00:00".
     */
    public static String formatDuration(long j) {
        StringBuilder sb = new StringBuilder();
        Formatter formatter = new Formatter(sb, Locale.getDefault());
        if (j == -9223372036854775807L) {
            j = 0;
        }
        long j2 = (j + 500) / 1000;
        long j3 = j2 % 60;
        long j4 = (j2 / 60) % 60;
        long j5 = j2 / 3600;
        sb.setLength(0);
        return j5 > 0 ? formatter.format("%d:%02d:%02d", Long.valueOf(j5), Long.valueOf(j4), Long.valueOf(j3)).toString() : formatter.format("%02d:%02d", Long.valueOf(j4), Long.valueOf(j3)).toString();
    }

    /**
     * Case-insensitive match on the two hero mode names; null gives false.
     */
    public static boolean isHeroType(String str) {
        return "liveHero".equalsIgnoreCase(str) || "vodHero".equalsIgnoreCase(str);
    }

    /**
     * The player modes that show no control skin: the hero modes, tiles that play on their own
     * (they still get ads, see PlayerView).
     */
    public static boolean isSkinDisabled(String str) {
        return isHeroType(str);
    }

    /**
     * Same matching rule as isHeroType, for the two preview mode names.
     */
    public static boolean isPreviewType(String str) {
        return "livePreview".equalsIgnoreCase(str) || "vodPreview".equalsIgnoreCase(str);
    }

    /**
     * Turns null or "" into null and returns any other string unchanged, so callers treat both as
     * absent.
     */
    public static String emptyToNull(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return str;
    }

    /**
     * Checked in order: ProgramPlayRequest or ChannelConfig gives VOD, then PlayRequestWithFlags
     * LIVE, then ResumeInfo RESTART; anything else, null included, gives null, and a class
     * matching several checks gets the first.
     */
    public static MediaType getContentType(PlaybackRequest playbackRequest) {
        if (!(playbackRequest instanceof ProgramPlayRequest) && !(playbackRequest instanceof ChannelConfig)) {
            if (playbackRequest instanceof PlayRequestWithFlags) {
                return MediaType.LIVE;
            }
            if (playbackRequest instanceof ResumeInfo) {
                return MediaType.RESTART;
            }
            return null;
        }
        return MediaType.VOD;
    }
}
