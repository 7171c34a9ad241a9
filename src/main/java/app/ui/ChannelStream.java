/*
 * Drives schedule entries through a single Rx chain that tracks the current edition and publishes
 * a LiveItem for each pass. Entries flow from playlistSubject through a flat-map and are fed back
 * into the same subject, so the chain keeps re-checking them. Each pass maps the current item, or
 * the entry when there is none, into a LiveItem on liveSubject.
 */
package app.ui;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import it.obvara.tg5.bean.section.live.LiveItem;

import java.util.List;

import app.media.MultiFunction;

import app.config2.ScheduleEntry;

import stream.ChannelFlatMapper;

public final class ChannelStream {
  public final PublishSubject<ScheduleEntry> playlistSubject = PublishSubject.create();
  public final PublishSubject<LiveItem> liveSubject = PublishSubject.create();
  /**
   * Null means no edition is current; the map step reads this field on every pass.
   */
  public ScheduleEntry currentItem = null;

  public final void bindStreams(CompositeDisposable disposables, List<ScheduleEntry> channels) {
    // The disposable is added to the caller's set, so disposing that set stops the feedback loop.
    disposables.add(
      playlistSubject.flatMap(new ChannelFlatMapper(1, this))
        .doOnNext(new ActionConsumer(0, playlistSubject))
        // Each edition goes back to be checked again; the current one, while there is one, is
        // what every check publishes.
        .map(entry -> currentItem != null ? currentItem : entry)
        .map(new MultiFunction(1))
        .doOnNext(item -> liveSubject.onNext((LiveItem) item))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe());

    // The channels are pushed only after subscribing, because a PublishSubject does not replay
    // items to later subscribers.
    channels.forEach(playlistSubject::onNext);
  }
}
