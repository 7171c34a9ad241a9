/*
 * A Function whose kind picks one of two mappings. Kind 0 receives the nested Pair built by
 * TaggedCallback(0), unpacks two ids and a session string, and wraps a new PlaybackEventTask in
 * Completable.fromRunnable. The task therefore runs only when the Completable is subscribed, and
 * again on each subscription. Any other kind passes the captured login kit and map, plus the
 * received user, to RTILabLoginKit.showSsoLoginScreenSet.
 */
package analytics;

import android.util.Pair;

import app.analytics2.AnalyticsEvent;

import io.reactivex.Completable;
import io.reactivex.functions.Function;

import it.mediaset.lab.login.kit.RTILabLoginKit;
import it.mediaset.lab.login.kit.model.GigyaUser;

import java.util.Map;

public final class TaggedMapper implements Function {
    public final int kind;
    public final Object first;
    public final Object second;

    public TaggedMapper(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object apply(Object input) {
        switch (this.kind) {
            case 0:
                SdkAnalyticsTracker sdkAnalyticsTracker = (SdkAnalyticsTracker) this.first;
                AnalyticsEvent analyticsEvent = (AnalyticsEvent) this.second;
                Pair pair = (Pair) input;
                Pair idPair = (Pair) pair.first;
                // The constructor takes the second id before the first, so swapping these
                // arguments would send each id in the other's place. A non-String id throws
                // ClassCastException here.
                String secondId = (String) idPair.second;
                String firstId = (String) idPair.first;
                String sessionId = (String) pair.second;
                PlaybackEventTask task = new PlaybackEventTask(sdkAnalyticsTracker, analyticsEvent, sessionId, secondId, firstId);
                return Completable.fromRunnable(task);
            default:
                return RTILabLoginKit.showSsoLoginScreenSet((RTILabLoginKit) this.first, (Map) this.second, (GigyaUser) input);
        }
    }
}
