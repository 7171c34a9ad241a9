/*
 * Runs one of five actions on a value passed to it, chosen by the kind given at construction. The
 * target is cast to the type that kind expects, and so is the value. Only the watchlist case does
 * asynchronous work; the other cases act at once on the calling thread.
 */
package app.ui;

import android.util.Pair;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import it.mediaset.lab.player.kit.ErrorLogger;
import it.mediaset.lab.player.kit.PlaybackInfoCache;
import it.mediaset.lab.player.kit.PlaybackRequest;
import it.mediaset.lab.player.kit.PlayerState;
import it.mediaset.lab.player.kit.PlayerView;
import it.mediaset.lab.preflight.kit.RTILabPreflightKit;
import it.mediaset.lab.sdk.LiveStreamInfo;
import it.mediaset.lab.sdk.RxAllActivityLifecycle;
import it.mediaset.lab.sdk.WatchlistRepository;

import app.config2.ScheduleEntry;

/**
 * Consumer whose behaviour is selected by {@code kind}, applied to the given target.
 */
public final class ActionConsumer implements Consumer {
  public final int kind;
  public final Object target;

  public ActionConsumer(final int kind, final Object action) {
    this.kind = kind;
    this.target = action;
  }

  @Override
  @SuppressWarnings("unchecked")
  public void accept(Object value) {
    // The kind is fixed for the instance; a target or value of the wrong type for that kind fails
    // with ClassCastException.
    switch (kind) {
      // Republishes the schedule entry into the subject, so it goes back through that subject's
      // subscribers.
      case 0:
        ((PublishSubject<ScheduleEntry>) target).onNext((ScheduleEntry) value);
        break;
      // Stores the playback request on the cache.
      case 1:
        ((PlaybackInfoCache) target).subscription = (PlaybackRequest) value;
        break;
      // Acts only when the view's current media has a program; otherwise nothing happens.
      case 2: {
        final PlayerView receiver = (PlayerView) target;
        final PlayerState media;
        final PlayerState currentMedia = receiver.currentMedia;
        if (currentMedia != null && currentMedia.getProgram() != null) {
          // The media is captured once so the error callback below reports the same object even if
          // currentMedia changes later.
          media = receiver.currentMedia;
        } else {
          media = null;
        }
        if (media != null) {
          final WatchlistRepository userListProvider = receiver.userListProvider;
          // With no repository set, the removal is skipped without notice.
          if (userListProvider != null) {
            // media is only non-null here when its getProgram() is non-null.
            userListProvider.removeWatchlistEntry(media.getProgram().guid)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new ErrorLogger(), new Consumer<Throwable>() {
                // Errors arrive on the main thread and are passed back to the view with code 2,
                // together with the media being removed.
                @Override public void accept(Throwable throwable) {
                  receiver.onMediaLoaded(2, media, throwable);
                }
              });
          }
        }
      }
      break;
      case 3:
        RTILabPreflightKit.onLiveStreamInfo((RTILabPreflightKit) target, (LiveStreamInfo) value);
        break;
      // Every kind other than 0 to 3 lands here and forwards the pair to the lifecycle target.
      default:
        ((RxAllActivityLifecycle) target).onStateChanged((Pair) value);
    }
  }
}
