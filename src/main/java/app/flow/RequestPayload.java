/*
 * Runs permission flows strictly one after another and reports their prompts to observers. enqueue
 * wraps each flow so that its outcome is mirrored into a per-call CompletableSubject, then pushes
 * it onto the queue subject. The constructor's concatMapCompletable subscribes to a queued flow
 * only after the previous one has finished. While a flow prompts, it emits STARTED and then
 * FINISHED on flowEvents, and consent-flag results also go to consentFlags. Both streams are plain
 * publish subjects, so events that arrive while nobody is subscribed are lost.
 */
package app.flow;

import android.content.Context;

import app.permission.PermissionRequester;
import app.preflight.PreflightEvent;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.CompletableSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import it.mediaset.lab.sdk.ConsentFlag;

/**
 * The preflight queue: one flow at a time, in the order they were enqueued. A flow checks its
 * permission first and prompts only when it isn't granted (or when asked to update); the prompt
 * and its result come out of {@link #flowEvents}, and results that are consent flags out of
 * {@link #consentFlags}.
 */
public final class RequestPayload {

    public final Context context;
    /**
     * toSerialized lets flows running on different threads call onNext at the same time while
     * keeping the serial order Rx requires; hide() below keeps observers from casting the streams
     * back to subjects and emitting into them.
     */
    private final Subject<PreflightEvent> flowEventSubject = PublishSubject.<PreflightEvent>create().toSerialized();
    private final Subject<ConsentFlag> consentFlagSubject = PublishSubject.<ConsentFlag>create().toSerialized();
    public final Observable<PreflightEvent> flowEvents = flowEventSubject.hide();
    public final Observable<ConsentFlag> consentFlags = consentFlagSubject.hide();
    /**
     * Each queued item is a whole flow that has not been subscribed yet; the constructor's single
     * subscription is the only consumer and is never disposed.
     */
    private final Subject<Completable> queue = PublishSubject.<Completable>create().toSerialized();

    public RequestPayload(Context context) {
        this.context = context;
        // A failed flow fails its own caller only; the queue goes on with the next one.
        queue.concatMapCompletable(flow -> flow.onErrorComplete()).subscribe();
    }

    /**
     * @param update prompt even when the permission is already granted
     * @return completes when the flow is over, after every flow enqueued before it
     */
    public Completable enqueue(PermissionRequester requester, boolean update) {
        // The flow is queued when the returned Completable is subscribed, not when enqueue is
        // called, so subscribing twice queues the flow twice. Disposing the subscription does not
        // take a flow off the queue.
        return Completable.defer(() -> {
            CompletableSubject done = CompletableSubject.create();
            queue.onNext(flow(requester, update).doOnComplete(done::onComplete).doOnError(done::onError));
            // CompletableSubject keeps its terminal event, so a flow that finishes synchronously
            // inside onNext still reaches the subscriber that receives done afterwards.
            return done;
        });
    }

    private Completable flow(PermissionRequester requester, boolean update) {
        // Forcing FALSE skips the grant check, so update always reaches the prompt.
        Single<Boolean> granted = update ? Single.just(Boolean.FALSE) : requester.checkGranted();
        return granted.flatMapCompletable(isGranted -> {
            if (isGranted) {
                return Completable.complete();
            }
            flowEventSubject.onNext(new PreflightEvent(PreflightEvent.Type.STARTED, requester.tag, null));
            // STARTED has already gone out at this point; if requestPermissions fails, no FINISHED
            // follows and the error ends the flow. ensurePermissions is subscribed only after the
            // result has been published.
            return requester.requestPermissions()
                    .doOnSuccess(result -> {
                        flowEventSubject.onNext(new PreflightEvent(PreflightEvent.Type.FINISHED, requester.tag, result));
                        Object value = result;
                        if (value instanceof ConsentFlag) {
                            consentFlagSubject.onNext((ConsentFlag) value);
                        }
                    })
                    .ignoreElement()
                    .andThen(requester.ensurePermissions());
        });
    }
}
