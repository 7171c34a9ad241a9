/*
 * Bridges a Gigya login callback to an RxJava SingleEmitter: a user completes the Single, while an
 * error or a cancellation fails it. An error that arrives after the Single is already finished or
 * disposed goes to RxJavaPlugins.onError.
 */
package it.mediaset.lab.login.kit;

import com.gigya.android.sdk.GigyaLoginCallback;
import com.gigya.android.sdk.network.GigyaError;

import io.reactivex.SingleEmitter;
import io.reactivex.plugins.RxJavaPlugins;

import it.mediaset.lab.login.kit.internal.GSRequestException;
import it.mediaset.lab.login.kit.model.GigyaUser;

public final class SsoLoginCallback extends GigyaLoginCallback<GigyaUser> {

    public final SingleEmitter<GigyaUser> emitter;

    public SsoLoginCallback(SingleEmitter<GigyaUser> emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(GigyaUser gigyaUser) {
        emitter.onSuccess(gigyaUser);
    }

    @Override
    public void onError(GigyaError gigyaError) {
        // The Gigya error is wrapped in a GSRequestException so subscribers receive a Throwable.
        GSRequestException exception = GSRequestException.create(gigyaError);
        if (!emitter.tryOnError(exception)) {
            RxJavaPlugins.onError(exception);
        }
    }

    @Override
    public void onOperationCanceled() {
        // The base class's cancel handling runs first; after it the Single fails with a plain
        // Exception.
        super.onOperationCanceled();
        Exception exception = new Exception("ssoLogin cancelled");
        if (!emitter.tryOnError(exception)) {
            RxJavaPlugins.onError(exception);
        }
    }

}
