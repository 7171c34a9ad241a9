/*
 * Builds and subscribes, at construction, a stream that pairs login states with player states or
 * mapped error events, filters them, extracts a result and pushes each one to the analytics
 * payload stream. The chain ends where DeviceTypeAdapter(4) says. It subscribes again when
 * LoginKitPipelineFunction, given this object and the access type, signals, and the subscription
 * is kept for disposal.
 */
package it.mediaset.lab.player.kit;

import app.analytics.ErrorConsumer;
import filters.StatePredicate;
import it.mediaset.lab.sdk.internal.RxErrorHandler;
import io.reactivex.Completable;
import io.reactivex.Observable;
import it.mediaset.lab.analytics.kit.ResultMapper2;
import it.mediaset.lab.login.kit.LoginKitPipelineFunction;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.internal.EmptyActions;
import app.media.DeviceTypeAdapter;
import app.reactive.TaggedHandler;

public final class PlayerStateStream {
   public final io.reactivex.subjects.BehaviorSubject<AuthResponse<PlayerException>> stateSubject = io.reactivex.subjects.BehaviorSubject.create();
   public io.reactivex.disposables.Disposable subscription;

   public PlayerStateStream(io.reactivex.subjects.BehaviorSubject accessType, Observable loginStates, io.reactivex.subjects.Subject analyticsPayloadStream, Observable errorEvents) {
      // combineLatest emits nothing until both loginStates and the merged state side have emitted,
      // and stateSubject starts empty.
      Observable states = Observable.combineLatest(loginStates.doOnNext(new app.reactive.EventConsumer(6, this)),
            this.stateSubject.mergeWith(errorEvents.map(new ResultMapper2(3))), new ErrorConsumer(0)).filter(new StatePredicate(4))
            .map(new ResultExtractor(0));
      Completable completable = states.doOnNext(new TaggedHandler(3, analyticsPayloadStream)).takeUntil(new DeviceTypeAdapter(4))
            .repeatWhen(new LoginKitPipelineFunction(1, this, accessType)).ignoreElements();
      EmptyActions.EmptyAction onComplete = EmptyActions.EMPTY;
      this.subscription = completable.subscribe(onComplete, RxErrorHandler.INSTANCE);
   }
}
