/*
 * An abstract read-only view of a shared device id record. of() is its factory and returns the
 * concrete AndroidIdData.
 */
package it.mediaset.lab.sdk;

/**
 * A device id shared between the maker's apps, with the app that created it and when.
 */
public abstract class AndroidIdInfo
{
    public static AndroidIdData of(String androidId, String applicationName, long timestamp, String sourcePackageId,
            String sourceVersionName, String sourceVersionCode)
    {
        // The arguments reach AndroidIdData in the same order. Four of them are Strings, so
        // swapping two still compiles.
        return new AndroidIdData(androidId, applicationName, timestamp, sourcePackageId, sourceVersionName, sourceVersionCode);
    }

    public abstract String getAndroidId();

    public abstract String getApplicationName();

    /**
     * A primitive long, so it always has a value; there is no null case.
     */
    public abstract long getTimestamp();

    public abstract String getSourcePackageId();

    public abstract String getSourceVersionName();

    public abstract String getSourceVersionCode();
}
