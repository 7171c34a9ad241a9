package app.ui;

import events.EventConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import it.obvara.tg5.bean.section.live.LiveItem;

import java.util.List;

import mapping.ItemMapper;

import media.MediaEntry;

import stream.ChannelFlatMapper;

public final class ChannelStream {
  public final PublishSubject<MediaEntry> playlistSubject = new PublishSubject<>();
  public final PublishSubject<LiveItem> liveSubject = new PublishSubject<>();
  public MediaEntry currentItem = null;

  /**
   * Subscribes the playlist pipeline before pushing the channels. A PublishSubject does not
   * replay, so any channel pushed earlier would be lost. The subscription is added to disposables
   * so its owner can end it.
   */
  public final void bindStreams(CompositeDisposable disposables, List<MediaEntry> channels) {
    disposables.add(
      playlistSubject.flatMap(new ChannelFlatMapper(1, this))
        .doOnNext(new ActionConsumer(0, playlistSubject))
        .map(new ItemMapper(1))
        .doOnNext(new EventConsumer(4, liveSubject))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe());

    channels.forEach(playlistSubject::onNext);
  }
}
