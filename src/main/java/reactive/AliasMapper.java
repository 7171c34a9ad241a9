package reactive;

import io.reactivex.functions.Consumer;
import it.mediaset.lab.analytics.kit.WelredorTracker;

/**
 * Kind 2 keeps the device's advertising id on the Welredor tracker once it is read, so later
 * identity syncs skip the lookup and send it as the device alias.
 */
public final class AliasMapper implements Consumer<String> {
    public final int kind;
    public final WelredorTracker tracker;

    public AliasMapper(int kind, WelredorTracker tracker) {
        this.kind = kind;
        this.tracker = tracker;
    }

    @Override
    public void accept(String deviceAdId) {
        tracker.deviceAdId = deviceAdId;
    }
}
