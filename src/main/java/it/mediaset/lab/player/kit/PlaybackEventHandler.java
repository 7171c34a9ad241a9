/*
 * Consumer whose kind picks one of three reactions on a PlayerView. Kind 0 pushes preferred audio
 * and text languages, and kind 1 moves to the next item. Any other kind sends an adCallStart
 * analytics event for the current ad at the current position.
 */
package it.mediaset.lab.player.kit;

import android.text.TextUtils;
import android.util.Pair;
import io.reactivex.functions.Consumer;
import it.mediaset.lab.sdk.AuthResponse;

public final class PlaybackEventHandler implements Consumer<Object> {
    public final int kind;

    public final PlayerView playback;

    public PlaybackEventHandler(PlayerView playback, int kind) {
        this.kind = kind;
        this.playback = playback;
    }

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 0:
                {
                    Pair pair = (Pair) o;
                    // The two sides are handled independently: first feeds audio and second feeds
                    // text. A null or empty code leaves that subject without a new value. Other
                    // codes are normalized by Media3's Util.normalizeLanguageCode and wrapped with
                    // AuthResponse.of.
                    if (!TextUtils.isEmpty((CharSequence) pair.first)) {
                        AuthResponse<String> language = AuthResponse.of(androidx.media3.common.util.Util.normalizeLanguageCode((String) pair.first));
                        playback.preferredAudioSubject.onNext(language);
                    }
                    if (!TextUtils.isEmpty((CharSequence) pair.second)) {
                        AuthResponse<String> language = AuthResponse.of(androidx.media3.common.util.Util.normalizeLanguageCode((String) pair.second));
                        playback.preferredTextSubject.onNext(language);
                    }
                    return;
                }
            // The input is ignored; any emitted value triggers navigation to the next item.
            case 1:
                playback.navigate(PlayerCommand.PlayerAction.NEXT);
                return;
            default:
                {
                    // The cast requires a Disposable input, such as a subscribe callback receives.
                    // The event uses whatever ad currentMedia reports at that moment.
                    io.reactivex.disposables.Disposable disposable = (io.reactivex.disposables.Disposable) o;
                    playback.sendAnalyticsEvent(playback.createEventInfo(playback.currentMedia.getCurrentAd(), "adCallStart"), playback.currentPositionSeconds());
                    return;
                }
        }
    }
}
