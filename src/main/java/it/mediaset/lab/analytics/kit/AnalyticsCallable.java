/*
 * Defers one of two kit calls behind a Callable: the index given at construction picks the branch,
 * 0 running the analytics kit's initialize and any other value building the OVP kit's feed
 * service, each on the stored kit cast to its type.
 */
package it.mediaset.lab.analytics.kit;

import it.mediaset.lab.ovp.kit.RTILabOVPKit;
import it.mediaset.lab.sdk.BaseKit;

import java.util.concurrent.Callable;

public final class AnalyticsCallable implements Callable {
    public final int switching_field;
    public final BaseKit switch_on;

    public AnalyticsCallable(BaseKit baseKit, int i) {
        this.switching_field = i;
        this.switch_on = baseKit;
    }

    @Override
    public final Object call() {
        switch (this.switching_field) {
            case 0:
                return RTILabAnalyticsKit.initialize((RTILabAnalyticsKit) this.switch_on);
            default:
                return RTILabOVPKit.buildFeedServiceInternal((RTILabOVPKit) this.switch_on);
        }
    }
}
