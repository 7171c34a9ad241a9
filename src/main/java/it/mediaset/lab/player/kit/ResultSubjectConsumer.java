package it.mediaset.lab.player.kit;

import io.reactivex.functions.Consumer;
import it.mediaset.lab.sdk.AuthResponse;

/**
 * Any new request to the player (a PlayerCommand on its request subject) resets the state stream to
 * an empty AuthResponse.
 */
public final class ResultSubjectConsumer implements Consumer<PlayerCommand> {

  public final PlayerStateStream subject;

  public ResultSubjectConsumer(PlayerStateStream subject) {
    this.subject = subject;
  }

  @Override
  public void accept(PlayerCommand playbackEvent) {
    AuthResponse<PlayerException> resultEmpty = AuthResponse.ofNullable(null);
    subject.stateSubject.onNext(resultEmpty);
  }
}
