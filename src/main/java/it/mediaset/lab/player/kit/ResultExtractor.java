package it.mediaset.lab.player.kit;

import android.util.Pair;

import io.reactivex.functions.Function;
import it.mediaset.lab.sdk.AuthResponse;

/**
 * kind 0 takes the PlayerException held in the AuthResponse of a Pair's second value. Any other kind
 * returns the request's flags.
 */
public final class ResultExtractor implements Function {

  public final int kind;

  public ResultExtractor(int kind) {
    this.kind = kind;
  }

  @Override
  public Object apply(Object in) {
    switch (kind) {
      case 0: return (PlayerException) ((AuthResponse) ((Pair) in).second).get();
      default: return ((PlayRequestWithFlags) in).flags;
    }
  }
}
