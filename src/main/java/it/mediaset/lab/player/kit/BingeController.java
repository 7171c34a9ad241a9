package it.mediaset.lab.player.kit;

import android.text.TextUtils;

import it.mediaset.lab.login.kit.TaskDispatcher;
import it.mediaset.lab.player.kit.internal.skin.model.BingeInfo;
import it.mediaset.lab.sdk.FeedRepository;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.internal.RxErrorHandler;

/**
 * Runs binge lookups from the incoming subject and pushes the results to nextSubject. It starts
 * with AuthResponse.EMPTY, so subscribers always get a value.
 */
public final class BingeController {

  public static final int STATE_IDLE = 0;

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
    // The field is a new subject. The constructor's subject parameter is used only as the input to
    // the pipeline below.
    this.nextSubject = io.reactivex.subjects.BehaviorSubject.createDefault((AuthResponse<BingeInfo>) AuthResponse.EMPTY);

    io.reactivex.Completable bingeCompletable =
        bingeSubject
            // Only on-demand items have a next episode to look up, once per media id.
            .filter(item -> ((MediaItem2) item).type == MediaType.VOD)
            .distinctUntilChanged((previous, current) ->
                TextUtils.equals(((MediaItem2) previous).mediaId, ((MediaItem2) current).mediaId))
            .flatMapSingle(new TaskDispatcher(1, this))
            .doOnNext(result -> this.nextSubject.onNext((AuthResponse<BingeInfo>) result))
            .ignoreElements();

    // The pipeline lives until disposables is cleared. Errors go to the shared RxErrorHandler.
    disposables.add(bingeCompletable.subscribe(new NoOpAction(), RxErrorHandler.INSTANCE));
  }
}
