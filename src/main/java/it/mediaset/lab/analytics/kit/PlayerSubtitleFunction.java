/*
 * Groups three RxJava mapping steps picked by the constructor index: 0 starts ad tracking for a
 * captured ad event, 1 builds a filtered, debounced watch-data stream, and any other value stores
 * a normalized preferred subtitle language. No branch reads apply's input; each works only on the
 * captured objects.
 */
package it.mediaset.lab.analytics.kit;

import app.analytics2.AnalyticsAdEvent;
import io.reactivex.functions.Function;
import it.mediaset.lab.player.kit.ContinueWatchManager;
import it.mediaset.lab.player.kit.PlayerView;
import predicates.WatchDataPredicate;

import java.util.concurrent.TimeUnit;

public final class PlayerSubtitleFunction implements Function<Object, Object> {
    public final int switching_field;
    public final Object switch_on;
    public final Object switchingelmt_0;

    public PlayerSubtitleFunction(int i, Object obj, Object obj2) {
        this.switching_field = i;
        this.switch_on = obj;
        this.switchingelmt_0 = obj2;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.switching_field) {
            case 0:
                return ((AnalyticsTracker) this.switch_on).onAdStart((AnalyticsAdEvent) this.switchingelmt_0);
            case 1:
                ContinueWatchManager continueWatchManager = (ContinueWatchManager) this.switch_on;
                ContinueWatchManager.WatchData watchData = (ContinueWatchManager.WatchData) this.switchingelmt_0;
                // debounce emits a matching item only after minWatchSeconds pass with no newer
                // match, so a burst of updates collapses into its last one.
                return continueWatchManager.dataStream.filter(new WatchDataPredicate(continueWatchManager, watchData)).debounce((long) continueWatchManager.minWatchSeconds, TimeUnit.SECONDS);
            default:
                return ((PlayerView) this.switch_on).preferencesHandler.setPreferredSubLanguage(androidx.media3.common.util.Util.normalizeLanguageCode((String) this.switchingelmt_0));
        }
    }
}
