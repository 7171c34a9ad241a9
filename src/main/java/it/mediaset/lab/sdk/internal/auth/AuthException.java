/*
 * Wraps a caught exception as a checked exception whose errorType is always 1.
 */
package it.mediaset.lab.sdk.internal.auth;

public final class AuthException extends Exception {

  public final int errorType;

  public AuthException(Exception e) {
    super(e);
    this.errorType = 1;
  }
}
