/*
 * A field-less Throwable that is not an Exception, so catch (Exception) blocks do not catch it.
 */
package it.mediaset.lab.sdk.internal.auth;

public final class TokenException extends Throwable {
}
