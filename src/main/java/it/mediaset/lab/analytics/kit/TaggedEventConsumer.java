/*
 * Consumes one event according to kind, and each kind writes into a different target. Kind 0 sets
 * an AnalyticsTracker's sdk id, and kind 1 reacts to a PlayerView ad event. Kind 2 installs a
 * ContinueWatchManager on RTILabPlayerKit, and every other kind stores a string as a
 * BalancerConfig value.
 */
package it.mediaset.lab.analytics.kit;

import cdnbalancer.BalancerConfig;

import io.reactivex.functions.Consumer;

import it.mediaset.lab.player.kit.AdEvent;
import it.mediaset.lab.player.kit.ContinueWatchManager;
import it.mediaset.lab.player.kit.PlayerView;
import it.mediaset.lab.player.kit.RTILabPlayerKit;

public final class TaggedEventConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public TaggedEventConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object event) {
        switch (this.kind) {
            // Caches the loaded sdk id on the tracker, replacing any earlier one.
            case 0 -> ((AnalyticsTracker)this.target).sdkId = (String)event;
            // Arrow cases do not fall through, so handling kind 1 never runs kind 2.
            case 1 -> {
                PlayerView playerView = (PlayerView) this.target;
                AdEvent adEvent = (AdEvent) event;
                String str = PlayerView.sessionId;
                playerView.getClass();
                // The two checks are independent. An action other than RESTART, NEXT or PREVIOUS
                // changes nothing.
                if (adEvent.action == AdEvent.AdEventType.RESTART) {
                    playerView.hideControl("share");
                }
                // NEXT and PREVIOUS both clear previousRequest and nextRequest, so neither stored
                // request survives a step in either direction.
                if (adEvent.action == AdEvent.AdEventType.NEXT || adEvent.action == AdEvent.AdEventType.PREVIOUS) {
                    playerView.previousRequest = null;
                    playerView.nextRequest = null;
                }
            }
            case 2 -> RTILabPlayerKit.setContinueWatchManager((RTILabPlayerKit) this.target, (ContinueWatchManager) event);
            default -> ((BalancerConfig)this.target).value = (String)event;
        };
    }
}
