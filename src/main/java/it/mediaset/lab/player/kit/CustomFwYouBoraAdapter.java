/*
 * Feeds Youbora ad metrics from the ad() data of the player's last analytics event. The slot
 * position class maps to an AdPosition, and the creative's duration and playhead are reported as
 * Doubles. The title is the ad instance id and the resource is an ad tag set from outside. Without
 * ad data, position is UNKNOWN, duration and playhead are null, and title and resource come from
 * the base adapter.
 */
package it.mediaset.lab.player.kit;

import android.text.TextUtils;
import android.util.Log;

import com.npaw.youbora.lib6.adapter.PlayerAdapter;

import app.analytics2.AnalyticsAdDataImpl;
import app.analytics2.AnalyticsVideoEvent;

class CustomFwYouBoraAdapter extends PlayerAdapter<YouboraAnalytics>
{
    private static final String TAG = "CustomFwYouBoraAdapter";
    /**
     * Stays null until setAdTag is called; once set, getResource returns it in place of the base
     * value.
     */
    private String adTag;


    CustomFwYouBoraAdapter(YouboraAnalytics player)
    {
        super(player);
    }

    // Last analytics event of the player, or null when there is no player.
    private AnalyticsVideoEvent getCurrentEvent() {

        if(getPlayer()!=null){
            return getPlayer().getLastEvent();
        }
        return null;
    }
    // it returns null if there is no current event
    private AnalyticsAdDataImpl getCurrentAdAnalyticsData(){
        if (getPlayer()!=null &&
                getPlayer().getLastEvent()!= null){
            return getPlayer().getLastEvent().ad();
        } else {
            return null;
        }
    }

    @Override
    public PlayerAdapter.AdPosition getPosition(){
        // Only "preroll", "postroll" and "midroll", in any case, map to a known position. A null
        // or any other value gives UNKNOWN.
        if (getCurrentAdAnalyticsData() == null){
            return AdPosition.UNKNOWN;
        }
        String position = getCurrentAdAnalyticsData().slotPositionClass();
        Log.d(TAG,"Youbora getPosition: "+position);
        if (position != null){
            if(position.equalsIgnoreCase("preroll")){
                return AdPosition.PRE;
            } else if(position.equalsIgnoreCase("postroll")){
                return AdPosition.POST;
            } else if(position.equalsIgnoreCase("midroll")){
                return AdPosition.MID;
            }
        }

        return AdPosition.UNKNOWN;
    }

    @Override
    public Double getDuration()
    {
        if(getCurrentAdAnalyticsData()!=null){
            Log.d(TAG,"Youbora getDuration: slotId - "+getCurrentAdAnalyticsData().slotId());
            // A null creativeDuration yields null, not the base value, and intValue drops any
            // fraction (30.5 becomes 30.0).
            return getCurrentAdAnalyticsData().creativeDuration() != null ? Double.valueOf(getCurrentAdAnalyticsData().creativeDuration().intValue()):null;
        }else {
            return null;
        }
    }

    @Override
    public Double getPlayhead()
    {
        if(getCurrentAdAnalyticsData()!=null){
            Log.d(TAG,"Youbora getPlayhead: slotId - "+getCurrentAdAnalyticsData().slotId());
            // As with duration, a null creativePlayhead gives null and the value is truncated
            // through intValue.
            return getCurrentAdAnalyticsData().creativePlayhead() != null ? Double.valueOf(getCurrentAdAnalyticsData().creativePlayhead().intValue()):null;
        }else {
            return null;
        }
    }

    @Override
    public String getTitle() {
        if(getCurrentAdAnalyticsData()!=null){
            String instanceId = getCurrentAdAnalyticsData().instanceId();
            // An empty or null instance id falls through to the base title.
            if (!TextUtils.isEmpty(instanceId)){
                Log.d(TAG,"Youbora getTitle: "+instanceId);
                return instanceId;
            }
        }
        return super.getTitle();
    }

    @Override
    public String getResource() {
        // Any ad tag that has been set wins, including an empty string.
        if(adTag != null){
            return adTag;
        }
        return super.getResource();
    }

    public void setAdTag(String adTag) {
        this.adTag = adTag;
    }

    @Override public String getPlayerName(){
        return "Freewheel Test";
    }

    @Override
    public String getPlayerVersion(){
        return "Freewheel Test3.6.0" ;
    }
}
