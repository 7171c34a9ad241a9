/*
 * A checked exception that only wraps a cause. As with Throwable, its message is the cause's
 * toString.
 */
package it.mediaset.lab.sdk.internal;

/**
 * The DRM licence request could not be made or read (reported as "CTS-DRM-IO").
 */
public class LicenseRequestException extends Exception {

    public LicenseRequestException(Throwable cause) {
        super(cause);
    }
}
