/*
 * Runs once the player's media is ready. It first works out a start position from the current
 * request: a ResumeInfo always seeks, while a ProgramPlayRequest seeks only for a positive index.
 * A seek is skipped when the player already sits in the same second. For a PlayRequestWithFlags
 * that does not start muted, it resets the stored positions, builds channel info from the first
 * titled station in the feed, and loads the station list, reusing the player's cached list when it
 * is not empty. It then hands that list to StationListConsumer on the main thread.
 */
package it.mediaset.lab.player.kit;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

import it.mediaset.lab.player.kit.internal.ChannelInfo;
import it.mediaset.lab.sdk.internal.feed.Station;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Class to implement a complete action to handle seek and retrieve stations structures.
 */
public final class SeekAndStationsAction implements Action {

    public final PlayerView player;
    public final PlayerState state;

    /**
     * Create a new instance of SeekAndStationsAction class.
     *
     * @param player player view object.
     * @param state  custom player state.
     */
    public SeekAndStationsAction(PlayerView player, PlayerState state) {
        this.player = player;
        this.state = state;
    }

    @Override
    public final void run() {
        // Checks if a seek to the start position is needed
        long effectiveStartPosition = 0L;
        boolean startPositionChanged = false;

        // For resume requests a null start time counts as 0 and still marks a seek; for example,
        // 90 seconds gives 90000 ms.
        if (state.getCurrentAd() instanceof ResumeInfo) {
            int seconds = ((ResumeInfo) state.getCurrentAd()).startTimeSeconds == null
                    ? 0
                    : ((ResumeInfo) state.getCurrentAd()).startTimeSeconds;
            effectiveStartPosition = TimeUnit.SECONDS.toMillis(seconds);
            startPositionChanged = true;

        } else if (state.getCurrentAd() instanceof ProgramPlayRequest && ((ProgramPlayRequest) state.getCurrentAd()).index != null) {
            effectiveStartPosition = TimeUnit.SECONDS.toMillis(((ProgramPlayRequest) state.getCurrentAd()).index);
            startPositionChanged = effectiveStartPosition > 0;
        }

        if (startPositionChanged) {
            // The event is sent before seekTo, so it reports the position from before the jump.
            player.sendAnalyticsEvent(player.createEvent("seekToStartTime"), player.currentPositionSeconds());
            // Comparing whole seconds avoids a needless seek: a current position of 90400 ms and a
            // target of 90000 ms are both second 90.
            if (TimeUnit.MILLISECONDS.toSeconds(player.playerHolder.getCurrentPosition()) !=
                    TimeUnit.MILLISECONDS.toSeconds(effectiveStartPosition)) {
                player.playerHolder.controller.exoPlayer.seekTo(effectiveStartPosition);
            }
        }

        if (state.getCurrentAd() instanceof PlayRequestWithFlags) {
            // Any PlayRequestWithFlags clears the stored positions, whether it starts muted or
            // not.
            player.resumePosition = 0;
            player.startPosition = 0L;
            if (!((PlayRequestWithFlags) state.getCurrentAd()).startMuted) {
                String channelTitle = "";

                PlayerState currentMedia = player.currentMedia;
                // The cast needs the current media's request to be a CallSignSession; any other
                // type throws ClassCastException.
                if (currentMedia != null && ((CallSignSession) currentMedia.getCurrentAd()).feedInfo != null) {

                    JsonObject stationsElement = ((CallSignSession) currentMedia.getCurrentAd()).feedInfo.stations();

                    if (stationsElement != null) {
                        // The first station object that has a title wins, following the
                        // JsonObject's entry order; if none has one, the title stays empty.
                        for (Map.Entry<String, JsonElement> entry : stationsElement.entrySet()) {
                            if (entry.getValue() != null) {
                                JsonElement stationElem = entry.getValue();
                                if (stationElem instanceof JsonObject && stationElem.getAsJsonObject().get("title") != null) {
                                    channelTitle = stationElem.getAsJsonObject().get("title").getAsString();
                                    break;
                                }
                            }
                        }
                    }

                    // The call sign and the content id below are both read from the request's
                    // contentId.
                    String callSign = ((PlayRequestWithFlags) state.getCurrentAd()).contentId;
                    player.overlayHandler = new ChannelInfo(callSign, channelTitle);
                    String contentId = ((PlayRequestWithFlags) state.getCurrentAd()).contentId;
                    LiveFeedInfo feedInfo = ((CallSignSession) currentMedia.getCurrentAd()).feedInfo;
                    player.relatedContent = new ArrayList<>();
                    @NonNull Single<List<Station>> stations;
                    // A cached non-empty list is reused; otherwise the list is fetched through the
                    // feed handler, or an empty list is used when there is no handler.
                    if (player.stations == null || player.stations.isEmpty()) {
                        if (player.feedHandler != null) {
                            stations = player.feedHandler.getAllStations();
                        } else {
                            stations = Single.just(new ArrayList<>());
                        }
                    } else {
                        stations = Single.just(player.stations);
                    }

                    // The result is delivered on the main thread, and errors go to ErrorHandler(2)
                    // instead of StationListConsumer.
                    stations
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new StationListConsumer(player, feedInfo, contentId),
                                    new it.mediaset.lab.player.kit.ErrorHandler(2));
                }
            }
        }
    }
}
