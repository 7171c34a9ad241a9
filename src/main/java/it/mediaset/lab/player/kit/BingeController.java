/*
 * Builds a reactive binge pipeline in the constructor. Items from the subject passed in are
 * filtered, consecutive duplicates are dropped, each remaining item becomes a Single lookup, and
 * each result goes to a consumer bound to this controller. The controller's own bingeSubject is a
 * new BehaviorSubject, separate from the constructor argument. The subscription stays in
 * disposables until they are disposed.
 */
package it.mediaset.lab.player.kit;

import comparators.BingeComparer;
import it.mediaset.lab.login.kit.TaskDispatcher;
import it.mediaset.lab.player.kit.internal.skin.model.BingeInfo;
import it.mediaset.lab.sdk.FeedRepository;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.internal.RxErrorHandler;
import rxfunctions.ResultPredicate;
import rxops.SubjectConsumer;

/**
 * Runs binge lookups from the incoming subject and pushes the results to bingeSubject. It starts
 * with AuthResponse.EMPTY, so subscribers always get a value.
 */
public final class BingeController {

  public static final int STATE_IDLE = 0;

  public final io.reactivex.subjects.BehaviorSubject<AuthResponse<BingeInfo>> bingeSubject;
  /** The same subject as bingeSubject, under the name PlayerController reads. */
  public final io.reactivex.subjects.BehaviorSubject<AuthResponse<BingeInfo>> nextSubject;
  public final FeedRepository bingeRepository;
  public final long windowStart;
  public final long windowEnd;
  public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

  public BingeController(
      FeedRepository bingeRepository,
      long windowStart,
      long windowEnd,
      io.reactivex.subjects.BehaviorSubject bingeSubject) {
    this.bingeRepository = bingeRepository;
    this.windowStart = windowStart;
    this.windowEnd = windowEnd;
    this.bingeSubject = io.reactivex.subjects.BehaviorSubject.createDefault((AuthResponse<BingeInfo>) AuthResponse.EMPTY);
    this.nextSubject = this.bingeSubject;

    // Inside the constructor the name bingeSubject means the parameter, which shadows the field,
    // so the chain reads the argument and not the subject created above.
    io.reactivex.Completable bingeCompletable =
        bingeSubject
            .filter(new ResultPredicate(6))
            .distinctUntilChanged(new BingeComparer(9, this))
            .flatMapSingle(new TaskDispatcher(1, this))
            .doOnNext(new SubjectConsumer(4, this))
            .ignoreElements();

    // Element values are discarded. An error that reaches RxErrorHandler.INSTANCE ends the chain,
    // and later items from the subject are then ignored.
    disposables.add(bingeCompletable.subscribe(new NoOpAction(), RxErrorHandler.INSTANCE));
  }
}
