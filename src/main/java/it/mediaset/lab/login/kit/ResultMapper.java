/*
 * Maps a value by kind: kind 0 passes a Throwable to RTILabLoginKit.handleError for the given kit,
 * and any other kind rebuilds the given PlayerState from an Android Pair.
 */
package it.mediaset.lab.login.kit;

import android.util.Pair;

import io.reactivex.functions.Function;

import it.mediaset.lab.player.kit.PlayerState;
import it.mediaset.lab.player.kit.PlayerStateImpl;
import it.mediaset.lab.player.kit.PlayerView;

public final class ResultMapper implements Function {
  public final int kind;
  public final Object arg;

  public ResultMapper(int kind, Object arg) {
    this.kind = kind;
    this.arg = arg;
  }

  @Override
  public Object apply(final Object value) {
    return switch (this.kind) {
      case 0 ->
          RTILabLoginKit.handleError((RTILabLoginKit) this.arg, (Throwable) value);
      default -> {
        PlayerState playerState = (PlayerState) this.arg;
        Pair pair = (Pair) value;
        String tag = PlayerView.TAG;
        // The builder starts from the given state's values, so only the two fields set below
        // differ; for example, Pair("a", "b") gives a state whose first value is "a" and second is
        // "b". A pair holding non-String values fails the casts.
        PlayerStateImpl.Builder builder = playerState.toBuilder();
        builder.firstValue = (String) pair.first;
        builder.secondValue = (String) pair.second;
        yield builder.build();
      }
    };
  }
}
