/*
 * Relays tracking events through one PublishSubject to any number of observers, so an observer
 * only receives events published after it subscribes and nothing is replayed.
 */
package it.mediaset.lab.player.kit;

import app.playback.PlaybackEvent;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/** The player view's tracking events: published by the login kit's LoginKitChainedStep, observed by trackers. */
public final class PlaybackEventBus {
    private final PublishSubject<PlaybackEvent> events = PublishSubject.create();

    public void publish(PlaybackEvent event) {
        events.onNext(event);
    }

    public Observable<PlaybackEvent> observe() {
        return events;
    }
}
