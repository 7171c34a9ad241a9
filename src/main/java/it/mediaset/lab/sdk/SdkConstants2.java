/*
 * Class with no fields or methods, only a public no-argument constructor.
 */
package it.mediaset.lab.sdk;

public final class SdkConstants2
{
    public SdkConstants2()
    {
    }
}
