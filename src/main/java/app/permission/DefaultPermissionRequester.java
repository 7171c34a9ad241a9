package app.permission;

import io.reactivex.Completable;
import io.reactivex.Single;

import it.mediaset.lab.login.kit.CallableTask;
import it.mediaset.lab.player.kit.RightsCallable;

import result.PermissionResult;

import rxhelpers.BooleanFilter;

import app.sdk.StartupTaskCallable;

public final class DefaultPermissionRequester extends PermissionRequester {

    @Override
    public Single<PermissionResult> requestPermissions() {
        // Deferred so the request work runs per subscription rather than at call time.
        return Single.defer(new CallableTask(1, this));
    }

    @Override
    public Single<Boolean> checkGranted() {
        return Single.fromCallable(new RightsCallable(1, this));
    }

    @Override
    public Completable ensurePermissions() {
        // The checked value is filtered and dropped; callers only see completion.
        return Single.fromCallable(new StartupTaskCallable(2, this)).filter(new BooleanFilter(7)).ignoreElement();
    }

    /**
     * All base fields are null here, including the activity.
     */
    protected DefaultPermissionRequester() {
        super(null, null, null);
    }
}
