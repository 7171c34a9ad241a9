/*
 * Maps one incoming value to a result, choosing among three behaviours by the kind given at
 * construction. The receiver and argument are fixed at construction, and only the value passed to
 * apply changes per call. Kind 0 updates a ChannelStream's current entry and returns the entry.
 * Kind 1 returns a Completable chosen by a boolean. Any other kind returns a Completable for a
 * concurrency update request.
 */
package app.ui;

import analytics.CompositeCallback;

import app.player.controls.BaseEvent;

import io.reactivex.Completable;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.completable.CompletableFromSingle;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleMap;

import it.mediaset.lab.ovp.kit.KitCallbackDispatcher;
import it.mediaset.lab.player.kit.ConcurrencyResultMapper;
import it.mediaset.lab.player.kit.ConcurrencyUpdateCall;
import it.mediaset.lab.player.kit.JsonCache;
import it.mediaset.lab.player.kit.PlayerEventConsumer2;
import it.mediaset.lab.player.kit.PlayerView;
import it.mediaset.lab.player.kit.ResumeOffsetCall;
import it.mediaset.lab.sdk.RtiLabSdk;

import app.config2.ScheduleEntry;

import reactive.ResultMapper;

/**
 * Function whose behaviour is selected by {@code kind}, applied to a receiver and an argument.
 */
public final class ActionFunction implements Function {
  public final int kind;
  public final Object argument;
  public final Object receiver;

  public ActionFunction(int kind, Object fun, Object arg) {
    this.kind = kind;
    this.receiver = fun;
    this.argument = arg;
  }

  @Override
  public Object apply(Object tuple) {
    switch (kind) {
      case 0: {
        final ChannelStream receiver = (ChannelStream) this.receiver;
        final ScheduleEntry entry = (ScheduleEntry) argument;
        final Long tick = (Long) tuple;
        // Example: when entry A is active it becomes current; later, when A is inactive and still
        // current, current is cleared; an inactive B leaves a current A untouched.
        if (entry.isActive()) {
          receiver.currentItem = entry;
        } else if (entry.equals(receiver.currentItem)) {
          receiver.currentItem = null;
        }
        // The entry is returned unchanged whatever happened to currentItem.
        return entry;
      }
      case 1: {
        final PlayerView receiver = (PlayerView) this.receiver;
        final BaseEvent event = (BaseEvent) argument;
        final Boolean ok = (Boolean) tuple;
        final Completable completable;
        // Unboxing the flag means a null value throws NullPointerException.
        if (ok) {
          completable = Completable.fromCallable(new ResumeOffsetCall(receiver, event));
        } else {
          // When the flag is false, the Completable waits for the first banner item that passes
          // the filter and maps it. Any error, including the stream ending with no item from
          // firstOrError, is turned into plain completion.
          completable = new CompletableFromSingle<>(new SingleMap<>(
            receiver.bannerSubject.filter(new CompositeCallback(9))
              .firstOrError(),
            new PlayerEventConsumer2(receiver, 1)))
            .onErrorComplete();
        }
        return completable;
      }
      default: {
        final String externalId = (String) argument;
        final Boolean remove = (Boolean) tuple;
        final JsonCache cache = (JsonCache) receiver;
        RtiLabSdk.getInstance();
        // Reads the token state, then posts the concurrency update for the id. The result is
        // passed through the dispatcher and both result mappers in that order. ignoreElement drops
        // the final value, so callers get only completion or error.
        return new SingleMap<>(
          new SingleFlatMap<>(
            new SingleFlatMap<>(
              new SingleFlatMap<>(RtiLabSdk.getRTILabContext().tokenState(null),
                new ConcurrencyUpdateCall(cache, externalId, "/web/Concurrency/update")),
              new KitCallbackDispatcher(2, cache)),
            new ResultMapper(1, cache)),
          new ConcurrencyResultMapper(cache, externalId))
          .ignoreElement();
      }
    }
  }
}
