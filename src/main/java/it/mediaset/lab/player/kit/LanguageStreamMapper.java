/*
 * A Function whose apply does one of three jobs, chosen by caseIndex. For a PlayerView it builds
 * the audio-language stream; for a JsonCache it turns an OkHttp Request into a call Single; for a
 * FlagStore it stores a Boolean and completes at once.
 */
package it.mediaset.lab.player.kit;

import okhttp3.Request;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import it.mediaset.lab.analytics.kit.AnalyticsCombiner;
import it.mediaset.lab.analytics.kit.ResultMapper2;
import it.mediaset.lab.ovp.kit.AudioTrackFunction;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.SdkConstants;
import prefs.FlagStore;

public final class LanguageStreamMapper implements Function {

    public final int caseIndex;
    public final Object target;

    public LanguageStreamMapper(int caseIndex, Object obj) {
        this.caseIndex = caseIndex;
        this.target = obj;
    }

    @Override
    public final Object apply(Object obj) {
        Observable observable;
        int caseIndex = this.caseIndex;
        Object obj2 = this.target;
        switch (caseIndex) {
            case 0:
                PlayerView playerView = (PlayerView) obj2;
                Integer num = (Integer) obj;
                // The Integer input selects the source: 0 combines the local preferred-audio
                // choice with media info, and any other value follows the cast session's language
                // changes.
                if (num.intValue() == 0) {
                    // startWith emits the current preferred audio language first, so combineLatest
                    // can fire as soon as media info arrives instead of waiting for a new
                    // preference.
                    observable = Observable.combineLatest(playerView.preferredAudioSubject.distinctUntilChanged().startWith(AuthResponse.ofNullable(playerView.getPreferredAudioLanguage())), playerView.mediaInfoSubject.map(new ResultMapper2(5)).distinctUntilChanged(new androidx.fragment.app.a_2()), new AnalyticsCombiner(1, playerView));
                } else {
                    observable = playerView.castSession.languageChanges.distinctUntilChanged().map(new AudioTrackFunction(1, playerView));
                }
                return observable;
            case 1:
                JsonCache jsonCache = (JsonCache) obj2;
                Request response = (Request) obj;
                // The request is sent through the cache's api by SdkConstants.newCallSingle, which
                // returns the Single.
                return SdkConstants.newCallSingle(jsonCache.api, response);
            default:
                FlagStore flagStore = (FlagStore) obj2;
                Boolean bool = (Boolean) obj;
                int defaultValue = FlagStore.DEFAULT_VALUE;
                // The flag is written when apply runs, before the returned Completable is
                // subscribed.
                flagStore.enabled = bool;
                return io.reactivex.Completable.complete();
        }
    }
}
