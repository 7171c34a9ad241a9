package it.mediaset.lab.player.kit;

import android.text.TextUtils;
import android.util.Pair;
import io.reactivex.functions.Consumer;
import it.mediaset.lab.sdk.TrackLanguage;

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
                    if (!TextUtils.isEmpty((CharSequence) pair.first)) {
                        TrackLanguage language = TrackLanguage.of(androidx.media3.common.util.Util.normalizeLanguageCode((String) pair.first));
                        playback.audioLanguageSubject.onNext(language);
                    }
                    if (!TextUtils.isEmpty((CharSequence) pair.second)) {
                        TrackLanguage language = TrackLanguage.of(androidx.media3.common.util.Util.normalizeLanguageCode((String) pair.second));
                        playback.subtitleLanguageSubject.onNext(language);
                    }
                    return;
                }
            case 1:
                playback.navigate(Playlist.Direction.NEXT);
                return;
            default:
                {
                    io.reactivex.disposables.Disposable disposable = (io.reactivex.disposables.Disposable) o;
                    playback.sendEvent(playback.buildEvent(playback.trackingInfo.getData(), "adCallStart"), playback.getEventContext());
                    return;
                }
        }
    }
}
