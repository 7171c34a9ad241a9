/*
 * Rx mapping function with one case per type. Cases read a persona id, a media item's content, a
 * map entry's value as a BaseKit, or the first of an EventPair. Type 4 wraps a pair as an
 * AuthResponse, and type 2 flat-maps a Flowable through AudioTrackFunction.
 */
package it.mediaset.lab.ovp.kit;

import util.EventPair;

import io.reactivex.functions.Function;

import it.mediaset.lab.player.kit.MediaItem2;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.BaseKit;
import it.mediaset.lab.sdk.internal.auth.LoginInfo;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared mapping function whose behaviour is selected by {@code type}.
 */
public final class KitMapper implements Function {

  public final int type;

  public KitMapper(int type) {

    this.type = type;
  }

  @Override
  public final Object apply(Object obj) {

    switch (this.type) {
      case 0:
        return ((LoginInfo) obj).getPersonaId();

      case 1:
        return ((MediaItem2) obj).content;

      case 2: {
        io.reactivex.Flowable source = (io.reactivex.Flowable) obj;
        // Each call creates a fresh counter, shared by every AudioTrackFunction invocation within
        // that one mapped Flowable.
        AtomicInteger atomicInteger = new AtomicInteger();
        return source.flatMap(new AudioTrackFunction(2, atomicInteger));
      }

      case 3:
        return (BaseKit) ((Map.Entry) obj).getValue();

      case 4:
        return AuthResponse.of((EventPair) obj);

      default: {
        EventPair pair = (EventPair) obj;
        return (AuthResponse) pair.first;
      }
    }
  }
}
