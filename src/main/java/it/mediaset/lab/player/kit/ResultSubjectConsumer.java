package it.mediaset.lab.player.kit;

import io.reactivex.functions.Consumer;
import it.mediaset.lab.sdk.AuthResponse;

/**
 * Any playback event resets the state stream to an empty AuthResponse.
 */
public final class ResultSubjectConsumer implements Consumer<PlaybackEvent> {

  public final PlayerStateStream subject;

  public ResultSubjectConsumer(PlayerStateStream subject) {
    this.subject = subject;
  }

  @Override
  public void accept(PlaybackEvent playbackEvent) {
    AuthResponse<PlayerException> resultEmpty = AuthResponse.of(null);
    subject.stateSubject.onNext(resultEmpty);
  }
}
