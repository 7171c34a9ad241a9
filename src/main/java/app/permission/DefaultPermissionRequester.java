/*
 * Generic requester that hands each of its request, check and ensure steps to a callable built
 * with this requester. The check casts the callable's value to Boolean, and ensure turns a Boolean
 * into completion.
 */
package app.permission;

import androidx.fragment.app.FragmentActivity;

import app.preflight.PermissionHost;

import io.reactivex.Completable;
import io.reactivex.Single;

import it.mediaset.lab.login.kit.CallableTask;
import it.mediaset.lab.player.kit.RightsCallable;

import result.PermissionResult;

import app.sdk.StartupTaskCallable;

public final class DefaultPermissionRequester extends PermissionRequester {

    @Override
    public Single<PermissionResult> requestPermissions() {
        // Deferred so the callable runs again on each subscription, not once when the Single is
        // built.
        return Single.defer(new CallableTask(1, this));
    }

    @Override
    public Single<Boolean> checkGranted() {
        // A value that is not a Boolean fails the cast inside map and reaches subscribers as an
        // error.
        return Single.fromCallable(new RightsCallable(1, this)).map(granted -> (Boolean) granted);
    }

    @Override
    public Completable ensurePermissions() {
        // A false value is filtered out, but the empty result still completes, so only an error
        // fails this Completable.
        return Single.fromCallable(new StartupTaskCallable(2, this)).filter(committed -> (Boolean) committed).ignoreElement();
    }

    protected DefaultPermissionRequester() {
        super(null, null, null);
    }

    public DefaultPermissionRequester(FragmentActivity fragment, String tag, PermissionHost host) {
        super(fragment, tag, host);
    }
}
