/*
 * Immutable value holding an id string together with an application name, a timestamp, and the
 * package id, version name and version code of a source. The AndroidIdInfo getters return the
 * fields directly. equals and hashCode use the same six values, so an instance can be compared
 * with any AndroidIdInfo implementation. No field is checked, so any string may be null, and every
 * method here handles that.
 */
package it.mediaset.lab.sdk;

public final class AndroidIdData extends AndroidIdInfo
{
    public final String androidId;

    public final String applicationName;

    public final long timestamp;

    public final String sourcePackageId;

    public final String sourceVersionName;

    public final String sourceVersionCode;

    /**
     * Stores all six values as given, with no null checks and no constraint on the timestamp.
     */
    public AndroidIdData(String androidId, String applicationName, long timestamp, String sourcePackageId, String sourceVersionName,
            String sourceVersionCode)
    {
        this.androidId = androidId;
        this.applicationName = applicationName;
        this.timestamp = timestamp;
        this.sourcePackageId = sourcePackageId;
        this.sourceVersionName = sourceVersionName;
        this.sourceVersionCode = sourceVersionCode;
    }


    @Override
    public final String getAndroidId()
    {
        return androidId;
    }

    @Override
    public final String getApplicationName()
    {
        return applicationName;
    }

    @Override
    public final String getSourcePackageId()
    {
        return sourcePackageId;
    }

    @Override
    public final String getSourceVersionCode()
    {
        return sourceVersionCode;
    }

    @Override
    public final boolean equals(Object obj)
    {
        // A reference to itself is equal at once. Otherwise the argument may be any AndroidIdInfo,
        // not only this class, and all six getter values must match: strings by null-safe equals,
        // the timestamp by ==.
        boolean z = true;
        if( obj != this ){
            if( !( obj instanceof AndroidIdInfo ) ){
                z = false;
            }else
            {
                obj = (AndroidIdInfo) obj;
                // Reset to false so that only a pass through every nested check sets it back to
                // true; the first mismatch leaves it false.
                z = false;
                if( androidId == null ? ( (AndroidIdInfo) obj ).getAndroidId() == null : androidId.equals( ( (AndroidIdInfo) obj ).getAndroidId() ) )
                    if( applicationName == null ? ( (AndroidIdInfo) obj ).getApplicationName() == null : applicationName.equals( ( (AndroidIdInfo) obj ).getApplicationName() ) )
                        if( timestamp == ( (AndroidIdInfo) obj ).getTimestamp() )
                            if( sourcePackageId == null ? ( (AndroidIdInfo) obj ).getSourcePackageId() == null : sourcePackageId.equals( ( (AndroidIdInfo) obj ).getSourcePackageId() ) )
                                if( sourceVersionName == null ? ( (AndroidIdInfo) obj ).getSourceVersionName() == null : sourceVersionName.equals( ( (AndroidIdInfo) obj ).getSourceVersionName() ) )
                                    if( sourceVersionCode == null ? ( (AndroidIdInfo) obj ).getSourceVersionCode() == null : sourceVersionCode.equals( ( (AndroidIdInfo) obj ).getSourceVersionCode() ) )
                                        z = true;
            }
        }

        return z;
    }

    @Override
    public final String getSourceVersionName()
    {
        return sourceVersionName;
    }

    @Override
    public final long getTimestamp()
    {
        return timestamp;
    }

    @Override
    public final int hashCode()
    {
        // Mixes the fields in the same order equals checks them. Each step XORs in a field's hash
        // and multiplies by 1000003, and 0xf4243 is that same number used as the seed. A null
        // string counts as 0, and the last field is XORed in without a final multiply, so equal
        // objects always hash equally.
        int i = 0;
        int j;
        int k;
        int l;
        if( androidId == null ){
            j = 0;
        } else {
            j = androidId.hashCode();
        }
        k = ( j ^ 0xf4243 ) * 1000003;
        if( applicationName == null ){
            j = 0;
        } else {
            j = applicationName.hashCode();
        }
        k = ( k ^ j ) * 1000003;
        long l2 = timestamp;
        // Folds the 64-bit timestamp into 32 bits by XORing its high half into its low half; for
        // example, 0x1_00000002 gives 1 ^ 2 = 3.
        l = ( int )( l2 ^ l2 >>> 32 );
        k = ( k ^ l ) * 1000003;
        if( sourcePackageId == null ){
            j = 0;
        } else {
            j = sourcePackageId.hashCode();
        }
        

        // From here j and k swap roles: the running hash sits in j after this step and moves back
        // into k on the next.
        j = ( k ^ j ) * 1000003;
        if( sourceVersionName == null ){
            k = 0;
        } else {
            k = sourceVersionName.hashCode();
        }
        k = ( j ^ k ) * 1000003;
        if( sourceVersionCode == null ){
            l = i;
        } else {
            l = sourceVersionCode.hashCode();
        }
        return k ^ l;
    }

    @Override
    public final String toString()
    {
        StringBuilder builder;
        builder = new StringBuilder();
        // Lists all six fields in declaration order; a null string is appended as the text "null".
        builder.append("AndroidIdData{androidId=");
        builder.append(androidId);
        builder.append(", applicationName=");
        builder.append(applicationName);
        builder.append(", timestamp=");
        builder.append(timestamp);
        builder.append(", sourcePackageId=");
        builder.append(sourcePackageId);
        builder.append(", sourceVersionName=");
        builder.append(sourceVersionName);
        builder.append(", sourceVersionCode=");
        builder.append(sourceVersionCode);
        builder.append("}");
        return builder.toString();
    }
}
