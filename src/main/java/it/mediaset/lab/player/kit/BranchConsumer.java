/*
 * Handles values from three player streams, and the branch index fixed at construction decides
 * which handling runs. Branch 0 rebuilds the player's current media state with the audio and
 * subtitle languages of a track list. Branch 1 emits a RESTART command and starts a new ad load
 * for the current request. Every other index treats the value as an AdCompletion: it posts a
 * ModelEmitter to the main handler and records the pending source. It then sends an "adCallEnd"
 * analytics event. All three branches read and write fields of the shared PlayerView.
 */
package it.mediaset.lab.player.kit;

import app.reactive.TaggedConsumer;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import it.mediaset.lab.sdk.internal.ConsentUtils;
import app.cast.model.StreamTrack;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class BranchConsumer implements Consumer {

    /**
     * Selects the behaviour of accept: 0 means track list, 1 means restart, and any other value
     * means ad completion.
     */
    public final int branch;

    public final PlayerView player;

    public BranchConsumer(PlayerView player, int branch) {
        this.branch = branch;
        this.player = player;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.branch) {
            case 0: {
                // Collects the audio and subtitle languages of the available tracks.
                List<StreamTrack> tracks = (List<StreamTrack>) obj;
                ArrayList<String> arrayList = new ArrayList<>();
                ArrayList<String> arrayList2 = new ArrayList<>();
                // Tracks whose type is neither audio nor text are skipped, and an empty list
                // publishes empty language lists.
                for (StreamTrack streamTrack : tracks) {
                    if ("audio".equalsIgnoreCase(streamTrack.getType())) {
                        arrayList.add(ConsentUtils.normalize(streamTrack.getLanguage()));
                    } else if ("text".equalsIgnoreCase(streamTrack.getType())) {
                        arrayList2.add(ConsentUtils.normalize(streamTrack.getLanguage()));
                    }
                }
                MediaState.MediaStateBuilder builder = player.currentMedia.toBuilder();
                builder.audioLanguages = arrayList;
                builder.subtitleLanguages = arrayList2;
                // The new state is stored in currentMedia before it is published, so later readers
                // see the same state that listeners got.
                player.publishMediaInfo(player.currentMedia = builder.build());
                return;
            }
            case 1: {
                // Restarts the current stream with a fresh ad request.
                PlayerState currentMedia = player.currentMedia;
                // With no current media, the restart is skipped entirely.
                if (currentMedia != null) {
                    // For a current ad that is not a CallSignSession, program id and channel name
                    // stay empty strings.
                    String programId = currentMedia.getCurrentAd() instanceof CallSignSession
                            ? ((CallSignSession) currentMedia.getCurrentAd()).feedInfo.currentProgram().program().guid
                            : "";
                    String channelName = currentMedia.getCurrentAd() instanceof CallSignSession
                            ? ((CallSignSession) currentMedia.getCurrentAd()).feedId
                            : "";

                    AdRequest.AdRequestBuilder builder = new AdRequest.AdRequestBuilder();
                    builder.channelName = channelName;
                    builder.contentId = programId;
                    builder.mediaId = currentMedia.getCurrentAd().mediaId;
                    final AdRequest adRequest = new AdRequest(builder);

                    final PlayerCommand adEvent = new PlayerCommand(
                            adRequest,
                            currentMedia.getCurrentAd(),
                            PlayerCommand.PlayerAction.RESTART
                    );
                    // The RESTART command is emitted before the load is prepared, so subscribers
                    // see it before any result of the load.
                    player.requestSubject.onNext(adEvent);

                    // The load result is observed on the Android main thread. In RxJava's
                    // subscribe, the first argument runs on completion and the second on error.
                    Completable loadCompletable = player.prepareAdRequest(adRequest, false).observeOn(AndroidSchedulers.mainThread());
                    ErrorLogger errorConsumer = new ErrorLogger();
                    // The new subscription is handed to replaceDisposable on the player.
                    player.replaceDisposable(loadCompletable.subscribe(errorConsumer, new TaggedConsumer(6, player)));
                }
                return;
            }
            default: {
                AdCompletion pendingSource = (AdCompletion) obj;
                String adId = pendingSource.getAdId();
                // The ad id and the player's ad server URL, VAST profile and user agent are
                // captured now and passed to the emitter, which runs later on the main handler.
                String adserverUrl = player.mediaConfig.adserverUrl;
                String vastProfile = player.mediaConfig.vastProfile;
                String userAgent = player.userAgent;
                player.mainHandler.post(new ModelEmitter(player, adId, adserverUrl, vastProfile, userAgent));
                player.pendingSource = pendingSource;
                Objects.toString(pendingSource);
                // Reads player.currentMedia without a null check, so it assumes current media
                // exists. The event is stamped with the current playback position in seconds.
                player.sendAnalyticsEvent(player.createEventInfo(player.currentMedia.getCurrentAd(), "adCallEnd"), player.currentPositionSeconds());
                return;
            }
        }
    }
}
