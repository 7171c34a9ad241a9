package it.mediaset.lab.sdk;

/**
 * Checked exception with no message or fields of its own; it may wrap a cause.
 */
public final class SdkException extends Exception
{
    public SdkException()
    {
    }

    public SdkException(Throwable cause)
    {
        super(cause);
    }
}
