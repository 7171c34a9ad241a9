/*
 * A Callable picked by kind that builds a new Rx source on each call. Kind 2 wraps the target's
 * timer update, and every other kind looks up the identity provider kit.
 */
package callbacks;

import io.reactivex.Completable;
import io.reactivex.Observable;

import it.mediaset.lab.player.kit.FreeWheelAdManager;
import it.mediaset.lab.sdk.IdentityProvider;
import it.mediaset.lab.sdk.RtiLabSdk;

import java.util.concurrent.Callable;

/**
 * Source of a deferred Rx step, made on each subscription. Kind 2 (a FreeWheelAdManager) brings
 * the ad manager's suppression and restart windows up to date before ads are asked again after a
 * seek; kind 4 (an app state, once the IdentityProvider kit is ready) is the Single of the
 * registered kit that is the identity provider.
 */
public final class AdCallback implements Callable {
    public final int kind;
    public final Object target;

    public AdCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object call() {
        // Only 2 is matched; any other kind, not just 4, falls to the default branch and ignores
        // target.
        switch (kind) {
            case 2: {
                FreeWheelAdManager manager = (FreeWheelAdManager) target;
                // fromAction waits to run updateTimers until subscription and runs it again on
                // every subscription.
                return Completable.fromAction(manager::updateTimers);
            }
            default:
                // The kit map is read when the source is subscribed. The first IdentityProvider in
                // the map's value order wins, and with none registered the Single fails with
                // NoSuchElementException.
                return Observable.fromIterable(RtiLabSdk.kitsByClass.values())
                        .filter(kit -> kit instanceof IdentityProvider)
                        .map(kit -> (IdentityProvider) kit)
                        .firstOrError();
        }
    }
}
