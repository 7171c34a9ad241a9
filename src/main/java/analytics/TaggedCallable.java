/*
 * Defers one of two actions until call, with first and second holding that action's inputs. Kind 0
 * decides whether an SdkAnalyticsTracker should forward an analytics event and wraps the answer in
 * a Single of Boolean, judged from the tracker's lastState and lastAliveTime. It may clear
 * lastState but sets neither field. Any other kind returns what RTILabLoginKit.applyConfig
 * produces.
 */
package analytics;

import app.analytics2.AnalyticsAdSlot;
import app.analytics2.AnalyticsEvent;

import io.reactivex.Single;

import it.mediaset.lab.login.kit.RTILabLoginKit;
import it.mediaset.lab.login.kit.RTILabLoginKitConfig;
import it.mediaset.lab.sdk.internal.ConsentUtils;

import java.util.concurrent.Callable;

public final class TaggedCallable implements Callable {
    public final int kind;
    public final Object first;
    public final Object second;

    public TaggedCallable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                SdkAnalyticsTracker sdkAnalyticsTracker = (SdkAnalyticsTracker) this.first;
                AnalyticsEvent analyticsEvent = (AnalyticsEvent) this.second;
                String eventName = analyticsEvent.getEventName();
                // Clearing before the eof check lets a new item's "loadedMetadata" pass even right
                // after "eof"; with the order reversed, nothing could pass after an eof.
                if ("loadedMetadata".equals(eventName)) {
                    sdkAnalyticsTracker.lastState = null;
                }
                // Once the last state is "eof", every event except "loadedMetadata" is dropped.
                if ("eof".equals(sdkAnalyticsTracker.lastState)) {
                    return Single.just(Boolean.FALSE);
                }
                // "playing" is not in PLAYER_EVENTS, so this check is the only way it gets
                // through.
                if ("playing".equals(eventName) && "seek".equals(sdkAnalyticsTracker.lastState)) {
                    return Single.just(Boolean.TRUE);
                }
                if (!AnalyticsUtils.PLAYER_EVENTS.contains(eventName)) {
                    return Single.just(Boolean.FALSE);
                }
                if ("alive".equals(eventName)) {
                    // Alive events are throttled: 30 s for VOD, 120 s otherwise.
                    long interval = "vod".equalsIgnoreCase(AnalyticsUtils.getTextOrEmpty(analyticsEvent.getAdContext())) ? 30000L : 120000L;
                    // With lastAliveTime at 1,000,000 ms and a "vod" slot, an alive event arriving
                    // before 1,030,000 ms is dropped.
                    if (System.currentTimeMillis() < ConsentUtils.toLong(sdkAnalyticsTracker.lastAliveTime) + interval) {
                        return Single.just(Boolean.FALSE);
                    }
                    AnalyticsAdSlot adContext = analyticsEvent.getAdContext();
                    Number slotIndex = adContext != null ? adContext.getSlotIndex() : null;
                    // Even outside the throttle window, an alive event needs an ad context with a
                    // non-zero slot index.
                    if (slotIndex == null || slotIndex.intValue() == 0) {
                        return Single.just(Boolean.FALSE);
                    }
                }
                return Single.just(Boolean.TRUE);
            default:
                return RTILabLoginKit.applyConfig((RTILabLoginKit) this.first, (RTILabLoginKitConfig) this.second);
        }
    }
}
