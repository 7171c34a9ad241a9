/*
 * Kit that runs permission and consent prompts through a request queue that initialize builds.
 * Initialization first creates the queue, then subscribes to its consent flags and pushes each one
 * into the SDK state holder's event subject. show() gates each request on consent: unless the
 * action is the consent prompt itself, it fails with ConsentRequiredException while consent still
 * has to be asked; otherwise it enqueues a requester matched to the action. The run* statics wrap
 * the private steps so they can serve as Rx callbacks, rethrowing checked exceptions unchecked.
 */
package it.mediaset.lab.preflight.kit;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.flow.RequestPayload;

import app.permission.BluetoothPermissionRequester;
import app.permission.ConsentPermissionRequester;
import app.permission.DefaultPermissionRequester;

import app.preflight.ConsentRequiredException;
import app.preflight.NoConsentKitException;
import app.preflight.PermissionHost;
import app.preflight.PreflightConsentKit;
import app.preflight.PreflightEvent;
import app.preflight.UnknownActionException;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.Single;

import it.mediaset.lab.sdk.AnalyticsTracker;
import it.mediaset.lab.sdk.BaseKit;
import it.mediaset.lab.sdk.ConsentFlag;
import it.mediaset.lab.sdk.ConsentManager;
import it.mediaset.lab.sdk.LiveStreamInfo;
import it.mediaset.lab.sdk.RtiLabSdk;
import it.mediaset.lab.sdk.SdkComponents;
import it.mediaset.lab.sdk.SdkStateHolder;

import java.util.concurrent.Callable;

public class RTILabPreflightKit extends BaseKit<PreflightConsentKit> {
    private RequestPayload flowQueueManager;

    public RTILabPreflightKit(Context context, SdkComponents internalComponents, AnalyticsTracker externalTracker) {
        super(context, internalComponents, externalTracker);
    }

    @Override // it.mediaset.lab.sdk.BaseKit
    public Completable setup(PreflightConsentKit config) {
        return Completable.complete();
    }

    @Override // it.mediaset.lab.sdk.BaseKit
    public Completable initialize() {
        // defer creates the queue at subscription time, not when initialize is called.
        // doOnComplete orders the flag subscription after that, since observePermissionFlows reads
        // the queue field.
        return Completable.defer(() -> runCreateFlow(this)).doOnComplete(() -> runObservePermissionFlows(this));
    }

    public static RTILabPreflightKit getInstance() {
        return RtiLabSdk.getKit(RTILabPreflightKit.class);
    }

    public Completable show(FragmentActivity fragmentManager, String action, PermissionHost host) {
        return show(fragmentManager, action, host, false);
    }

    /**
     * Requires initialize to have completed, since the deferred step reads flowQueueManager. The
     * consent check is built when show is called, so the consent manager is looked up at that
     * moment; the requester is only created and enqueued after the check completes. Example:
     * show(activity, "push", host) fails with ConsentRequiredException and enqueues nothing while
     * shouldAskConsent emits true. When it emits false, a DefaultPermissionRequester is enqueued.
     */
    public Completable show(FragmentActivity fragmentManager, String action, PermissionHost host, boolean update) {
        Completable checkConsent = checkConsent(action);
        Callable<CompletableSource> callable = () ->
        {
            if ("consent".equals(action)) {
                ConsentManager consentManager = getInternalBridge().services.consentManager;
                // The consent prompt needs a consent manager; without one the request fails
                // instead of being queued.
                if (consentManager == null) {
                    return Completable.error(new NoConsentKitException());
                }
                return this.flowQueueManager.enqueue(new ConsentPermissionRequester(fragmentManager, action, host, consentManager), update);

            } else if ("bluetooth".equals(action)) {
                return this.flowQueueManager.enqueue(new BluetoothPermissionRequester(fragmentManager, action, host), update);

            } else if ("push".equals(action)) {
                return this.flowQueueManager.enqueue(new DefaultPermissionRequester(fragmentManager, action, host), update);

            } else {
                // Any action other than consent, bluetooth and push is rejected, carrying the
                // action name.
                return Completable.error(new UnknownActionException(action));

            }
        };
        return checkConsent.andThen(Completable.defer(callable));
    }

    public Observable<PreflightEvent> preflightFlowEvents() {
        // Reads the queue field, so it is usable only after initialize has created the queue.
        return this.flowQueueManager.flowEvents;
    }

    // Completes right away for the consent flow itself or without a consent kit; otherwise fails while consent is still to be asked.
    private Completable checkConsent(String action) {
        ConsentManager consentManager = getInternalBridge().services.consentManager;
        if ("consent".equals(action) || consentManager == null) {
            return Completable.complete();
        }
        Single<Boolean> asAsk = consentManager.shouldAskConsent();
        // Passes only when consent is not to be asked; otherwise the Single fails for want of an
        // element, and that failure becomes ConsentRequiredException.
        Single<Boolean> notToAsk = asAsk.filter(RTILabPreflightKit::runNegateValue).toSingle();
        Completable completable = notToAsk.ignoreElement();
        // An error from shouldAskConsent itself is also replaced here, so callers see
        // ConsentRequiredException and not the first cause.
        return completable.onErrorResumeNext(RTILabPreflightKit::runFallbackCompletable);
    }

    /**
     * The error step of {@link #checkConsent}: consent still to be asked becomes
     * ConsentRequiredException, as {@link #runFallbackCompletable}.
     */
    public static CompletableSource consentErrorFallback(Throwable error) {
        return runFallbackCompletable(error);
    }

    public static CompletableSource runCreateFlow(RTILabPreflightKit kit) {
        try {
            // The run* wrappers let methods that declare throws Exception be called from lambdas;
            // a checked exception passes through sneakyThrow unchanged.
            return kit.createFlow();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void runObservePermissionFlows(RTILabPreflightKit kit) {
        kit.observePermissionFlows();
    }

    public static void runForwardEvent(RTILabPreflightKit kit, ConsentFlag consentFlag) {
        try {
            kit.forwardEvent(consentFlag);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static CompletableSource runFallbackCompletable(Throwable error) {
        try {
            return fallbackCompletable(error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static boolean runNegateValue(Boolean value) {
        try {
            return negateValue(value);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The error step of {@link #observePermissionFlows} under the name the shared callbacks use:
     * the error is dropped, as {@link #runIgnoreError}.
     */
    public static void handleError(RTILabPreflightKit kit, Throwable error) {
        runIgnoreError(kit, error);
    }

    /**
     * The flag step of {@link #observePermissionFlows} under the name the shared callbacks use:
     * a consent flag is forwarded to the SDK state holder, as {@link #runForwardEvent}.
     */
    public static void onLiveStreamInfo(RTILabPreflightKit kit, LiveStreamInfo info) {
        // The cast throws ClassCastException unless info is a ConsentFlag.
        runForwardEvent(kit, (ConsentFlag) info);
    }

    public static void runIgnoreError(RTILabPreflightKit kit, Throwable error) {
        try {
            kit.ignoreError(error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Left empty, so errors on the consent flag stream are dropped; the subscription still ends at
     * the first error.
     */
    private void ignoreError(Throwable ignored) throws Exception {
    }

    /**
     * The bridge listener must be a PersonasListener or the cast throws. The flag goes to its
     * owner's eventSubject, which replays the latest flag to new subscribers.
     */
    private void forwardEvent(ConsentFlag consentFlag) throws Exception {
        ((SdkStateHolder.PersonasListener) getInternalBridge().listener).owner.eventSubject.onNext(consentFlag);
    }

    private void observePermissionFlows() {
        // Flags are forwarded in emission order, and the error consumer keeps errors from reaching
        // the global Rx error handler.
        this.flowQueueManager.consentFlags.subscribe(flag -> runForwardEvent(this, flag), error -> runIgnoreError(this, error));
    }

    private static boolean negateValue(Boolean isConsent) throws Exception {
        // Unboxing throws NullPointerException on null. Example: shouldAskConsent emitting false
        // gives true, so the filter in checkConsent passes.
        return !isConsent.booleanValue();
    }

    private CompletableSource createFlow() throws Exception {
        // The queue takes the kit's context; show, preflightFlowEvents and observePermissionFlows
        // all read this field.
        this.flowQueueManager = new RequestPayload(getContext());
        return Completable.complete();
    }

    private static CompletableSource fallbackCompletable(Throwable ignored) throws Exception {
        // The incoming throwable is discarded, and the result always fails with a new
        // ConsentRequiredException.
        return Completable.error(new ConsentRequiredException());
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the throwable is rethrown as it is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...); the method
        // never returns.
        throw (T) thrown;
    }
}
