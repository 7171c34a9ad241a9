package it.mediaset.lab.sdk;

/**
 * Checked exception with no message, cause or fields of its own.
 */
public final class SdkException extends Exception
{
}
