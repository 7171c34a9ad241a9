/*
 * Abstract base whose subclasses supply a map from string keys to string lists.
 */
package it.mediaset.lab.sdk;

import java.util.List;
import java.util.Map;

public abstract class WelredorInfo
{
    public WelredorInfo()
    {
    }

    public abstract Map<String, List<String>> getSegments();
}
