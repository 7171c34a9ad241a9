/*
 * Lazily created singleton whose create chains the player kit's steps in a fixed order. It waits
 * until the kit is ready, then creates a VOD player view for the activity. It then binds that view
 * to the PlaybackManager singleton as the active one. Finally it starts the request and emits the
 * same view. Nothing runs until the returned Maybe is subscribed.
 */
package playback;

import android.app.Activity;

import io.reactivex.Maybe;
import io.reactivex.Single;

import it.mediaset.lab.player.kit.MediaType;
import it.mediaset.lab.player.kit.PlayerView;
import it.mediaset.lab.player.kit.ProgramPlayRequest;
import it.mediaset.lab.player.kit.RTILabPlayerKit;

/**
 * Makes the player of an on-demand play request for a screen (the video screen's request that
 * PlayerKitConfigMapper builds): once the player kit is ready, a VOD player view of the screen with
 * the request started on it, bound to the PlaybackManager that relays it to the screen. A failed
 * start ends the Maybe with its error.
 */
public final class PlayRequestFactory {
    private static PlayRequestFactory instance;

    /**
     * synchronized keeps two threads from each creating their own instance.
     */
    public static synchronized PlayRequestFactory getInstance() {
        if (instance == null) {
            instance = new PlayRequestFactory();
        }
        return instance;
    }

    public final Maybe<PlayerView> create(ProgramPlayRequest request, Activity activity) {
        RTILabPlayerKit kit = RTILabPlayerKit.getInstance();
        // doOnSuccess binds the view before startRequest runs, so PlaybackManager already relays
        // the view's updates while the request starts. andThen emits the view only once the start
        // completes, and toMaybe keeps that single success or error.
        return kit.ready()
                .andThen(kit.createPlayerView(activity, MediaType.VOD))
                .doOnSuccess(view -> PlaybackManager.getInstance().bind(view, Boolean.TRUE))
                .flatMap(view -> view.startRequest(request).andThen(Single.just(view)))
                .toMaybe();
    }
}
