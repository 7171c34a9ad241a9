/*
 * AnalyticsTracker given to every kit. It passes each event on to the registered kits that
 * implement AnalyticsListener, reading the static kit map on every call.
 */
package it.mediaset.lab.sdk;

import app.analytics2.AnalyticsEvent;

import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;

public final class SdkAnalyticsBridge implements AnalyticsTracker
{
    public final RtiLabSdk sdk;

    public SdkAnalyticsBridge(RtiLabSdk sdk)
    {
        this.sdk = sdk;
    }

    @Override
    public final void trackAnalytics(AnalyticsEvent event)
    {
        // Only kits already in kitsByClass are reached, so an event tracked while kits are still
        // being built skips those not yet registered. Delivery follows HashMap iteration order.
        Set<Entry<Class,BaseKit>> entryClassBaseKitSet = RtiLabSdk.kitsByClass.entrySet();
        for( Iterator<Entry<Class, BaseKit>> it = entryClassBaseKitSet.iterator(); it.hasNext();){
            BaseKit baseKit = (BaseKit)(it.next()).getValue();
            if( baseKit instanceof AnalyticsListener ){
                ( (AnalyticsListener)baseKit ).trackAnalytics( event );
            }
        }


    }
}
