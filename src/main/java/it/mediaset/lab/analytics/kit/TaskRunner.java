/*
 * Runs one of two actions chosen by tag. Tag 0, run by startTracking after alias sync completes,
 * republishes the tracker's current Welredor activations. Any other tag runs the preflight kit's
 * permission flows.
 */
package it.mediaset.lab.analytics.kit;

import it.mediaset.lab.preflight.kit.RTILabPreflightKit;

public final class TaskRunner implements io.reactivex.functions.Action {
    public final int tag;
    public final Object payload;

    public TaskRunner(int tag, Object payload) {
        this.tag = tag;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (tag) {
            case 0:
                ((WelredorTracker) payload).publishActivations();
                break;
            default:
                RTILabPreflightKit.runObservePermissionFlows((RTILabPreflightKit) payload);
                break;
        }
    }
}
