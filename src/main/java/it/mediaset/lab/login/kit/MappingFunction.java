/*
 * Maps a value by kind: kind 0 takes an id token's value, and kind 1 converts an EventPair through
 * RTILabOVPKit.fromPair. Any other kind wraps a String, which may be null, in an AuthResponse.
 */
package it.mediaset.lab.login.kit;

import io.reactivex.functions.Function;

import it.mediaset.lab.login.kit.model.RTILabIdToken;
import it.mediaset.lab.ovp.kit.RTILabOVPKit;
import it.mediaset.lab.sdk.AuthResponse;

import util.EventPair;

public final class MappingFunction implements Function {
  public final int kind;

  public MappingFunction(int kind) {
    this.kind = kind;
  }

  @Override
  public Object apply(final Object value) {
    return switch (this.kind) {
      case 0 -> ((RTILabIdToken) value).value();
      case 1 -> RTILabOVPKit.fromPair((EventPair) value);
      default -> AuthResponse.ofNullable((String) value);
    };
  }
}
