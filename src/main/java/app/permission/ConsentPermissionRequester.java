/*
 * Requests user consent instead of a runtime permission. Requesting shows the consent prompt,
 * waits for the next event from the SDK's consent stream, sends it through the delay step and maps
 * it to a PermissionResult. The check counts as granted once the consent manager no longer needs
 * to ask, and ensuring does nothing.
 */
package app.permission;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.Completable;
import io.reactivex.Single;

import it.mediaset.lab.sdk.ConsentManager;
import it.mediaset.lab.sdk.RtiLabSdk;

import metrics.DelayFunction;

import app.preflight.PermissionHost;

import result.PermissionResult;

import app.media.DispatchAdapter2;

public final class ConsentPermissionRequester extends PermissionRequester {

    public final ConsentManager consent;

    public ConsentPermissionRequester(FragmentActivity fragment, String tag, PermissionHost host, ConsentManager consent) {
        super(fragment, tag, host);
        this.consent = consent;
    }

    @Override
    public Single<PermissionResult> requestPermissions() {
        // skip(1) drops the first value of consentEvents, so the result comes from a later event;
        // firstOrError fails the Single if the stream ends before that event arrives.
        return this.consent
            .doAskConsent(this.fragment)
            .andThen(
                RtiLabSdk.getAppState().consentEvents
                    .skip(1L)
                    .firstOrError()
                    .flatMap((io.reactivex.functions.Function) new DelayFunction(7, this))
                    .map(new DispatchAdapter2(4))
            );
    }

    @Override
    public Single<Boolean> checkGranted() {
        return this.consent
            .shouldAskConsent()
            .map(shouldAsk -> !shouldAsk);

    }

    @Override
    public Completable ensurePermissions() {
        // There is no follow-up work, so this completes at once.
        return Completable.complete();
    }
}
