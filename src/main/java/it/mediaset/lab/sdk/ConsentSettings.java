/*
 * Immutable ConsentState carrying a GDPR flag, a consent string, purpose and vendor strings, and
 * two integer-keyed boolean maps. The constructor rejects every null reference argument, which
 * lets equals and hashCode call methods on those fields without null checks. ConsentState's
 * accessors map onto differently named fields: isGooglePersonalized returns gdprApplies,
 * getPurposeConsents returns categoryPurposesMap and getVendorConsents returns tcfPurposesMap.
 * equals compares through those same accessors.
 */
package it.mediaset.lab.sdk;

import java.util.Map;

public final class ConsentSettings extends ConsentState
{
    public final Map<Integer, Boolean> categoryPurposesMap;

    public final String consentString;

    public final boolean gdprApplies;

    /**
     * Always false in this class, so hasConsent returns false for every instance.
     */
    public final boolean legacyFlag;

    public final Map<Integer, Boolean> tcfPurposesMap;

    public final String tcfPurposesString;

    public final String vendorsString;

    public ConsentSettings(boolean gdprApplies, String consentString, String tcfPurposesString,
            String vendorsString, Map<Integer, Boolean> categoryPurposesMap,
            Map<Integer, Boolean> tcfPurposesMap)
    {
        // Arguments are checked in declaration order, and the first null one is named in the
        // NullPointerException message. The maps are stored by reference as passed in.
        legacyFlag = false;
        this.gdprApplies = gdprApplies;
        if( consentString == null ){
            throw new NullPointerException("Null consentString");
        }else
        {
            this.consentString = consentString;
            if( tcfPurposesString == null ){
                throw new NullPointerException("Null tcfPurposesString");
            }else
            {
                this.tcfPurposesString = tcfPurposesString;
                if( vendorsString == null ){
                    throw new NullPointerException("Null vendorsString");
                }else
                {
                    this.vendorsString = vendorsString;
                    if( categoryPurposesMap == null ){
                        throw new NullPointerException("Null categoryPurposesMap");
                    }else
                    {
                        this.categoryPurposesMap = categoryPurposesMap;
                        if( tcfPurposesMap == null ){
                            throw new NullPointerException("Null tcfPurposesMap");
                        }else
                        {
                            this.tcfPurposesMap = tcfPurposesMap;
                            return;
                        }
                    }
                }
            }
        }


    }

    @Override
    public final Map<Integer, Boolean> getPurposeConsents()
    {
        return categoryPurposesMap;
    }

    @Override
    public final String getConsentString()
    {
        return consentString;
    }

    @Override
    public final boolean isGooglePersonalized()
    {
        return gdprApplies;
    }

    @Override
    @Deprecated
    public final boolean hasConsent()
    {
        return legacyFlag;
    }

    @Override
    public final Map<Integer, Boolean> getVendorConsents()
    {
        return tcfPurposesMap;
    }

    @Override
    public final boolean equals(Object obj)
    {
        boolean z = true;
        if( obj != this ){
            if( !( obj instanceof ConsentState ) ){
                z = false;
            }else
            {
                obj = (ConsentState) obj;
                // Any ConsentState matches when all seven accessor values agree. Strings and maps
                // use equals, so two maps with the same entries are equal whatever their
                // implementation.
                if( legacyFlag != ( (ConsentState) obj ).hasConsent() || gdprApplies != ( (ConsentState) obj ).isGooglePersonalized() || !consentString.equals( ( (ConsentState) obj ).getConsentString() ) || !tcfPurposesString.equals( ( (ConsentState) obj ).getTcfPurposesString() ) || !vendorsString.equals( ( (ConsentState) obj ).getVendorsString() ) || !categoryPurposesMap.equals( ( (ConsentState) obj ).getPurposeConsents() ) || !tcfPurposesMap.equals( ( (ConsentState) obj ).getVendorConsents() ) )
                    return false;
            }
        }

        return z;
    }

    @Override
    public final String getTcfPurposesString()
    {
        return tcfPurposesString;
    }

    @Override
    public final String getVendorsString()
    {
        return vendorsString;
    }

    @Override
    public final int hashCode()
    {
        int j;
        int k;
        int l;
        int i1;
        // Booleans hash as 1231 for true and 1237 for false. Each value is XORed in and then
        // multiplied by 1000003, starting from that number as the seed, and the final
        // tcfPurposesMap hash is XORed in without a multiply. Values enter in the same order
        // equals checks them, so equal objects hash equally.
        if( legacyFlag ){
            j = 1231;
        } else {
            j = 1237;
        }
        j = ( j ^ 0xf4243 ) * 1000003;
        if( gdprApplies ){
            k = 1231;
        } else {
            k = 1237;
        }
        k = ( j ^ k ) * 1000003;
        j = consentString.hashCode();
        k = ( k ^ j ) * 1000003;
        j = tcfPurposesString.hashCode();
        k = ( k ^ j ) * 1000003;
        j = vendorsString.hashCode();
        k = ( k ^ j ) * 1000003;
        l = categoryPurposesMap.hashCode();
        i1 = tcfPurposesMap.hashCode();
        return ( k ^ l ) * 1000003 ^ i1;
    }
}
