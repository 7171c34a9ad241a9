/*
 * WelredorInfo holding one segments map. It is equal to any WelredorInfo whose getSegments() is
 * equal by Map.equals, and its hash is derived from that same map.
 */
package it.mediaset.lab.sdk;

import java.util.List;
import java.util.Map;

public final class LabWelredorInfo extends WelredorInfo
{
    public final Map<String, List<String>> segments;

    /**
     * Stores the map as given. A null map makes equals and hashCode throw NullPointerException.
     */
    public LabWelredorInfo(Map<String, List<String>> map)
    {
        segments = map;
    }

    @Override
    public final Map<String, List<String>> getSegments()
    {
        return segments;
    }

    @Override
    public final boolean equals(Object obj)
    {
        boolean z = true;
        if( obj != this ){
            if( !( obj instanceof WelredorInfo ) ){
                z = false;
            }else
            {
                obj = (WelredorInfo) obj;
                if( !segments.equals( ( (WelredorInfo) obj ).getSegments() ) )
                    return false;
            }
        }
        return z;
    }

    @Override
    public final int hashCode()
    {
        // XORs the map's hash with 1000003, so instances that are equal by equals always hash the
        // same.
        return segments.hashCode() ^ 0xf4243;
    }

    @Override
    public final String toString()
    {
        StringBuilder builder;
        builder = new StringBuilder();
        builder.append("RTILabWelredorInfo{segments=");
        builder.append(segments);
        builder.append("}");
        return builder.toString();
    }
}
