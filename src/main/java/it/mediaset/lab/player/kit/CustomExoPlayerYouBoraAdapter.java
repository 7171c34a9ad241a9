/*
 * Feeds Youbora content metrics from the player's last analytics event. Each getter reads
 * YouboraAnalytics.getLastEvent() and its content(), and falls back to the base PlayerAdapter when
 * either is missing. Errors are logged before being passed on to the base class. The player name
 * and version strings are fixed and built from kitName.
 */
package it.mediaset.lab.player.kit;

import android.util.Log;

import com.npaw.youbora.lib6.YouboraUtil;
import com.npaw.youbora.lib6.adapter.PlayerAdapter;

import app.analytics2.AnalyticsVideoContentData;
import app.analytics2.AnalyticsVideoEvent;

class CustomExoPlayerYouBoraAdapter extends PlayerAdapter<YouboraAnalytics>
{
    private final String TAG = getClass().getSimpleName();
    private final String kitName = "RTILabPlayerKit-android";

    CustomExoPlayerYouBoraAdapter(YouboraAnalytics player)
    {
        super(player);
    }

    /**
     * Logs the message and code, then hands off to the base adapter unchanged; fireFatalError
     * below does the same.
     */
    @Override
    public void fireError(String msg, String code, String errorLevel, Exception exception)
    {
        Log.d(TAG, "fireError send"+ msg + "-- code: " + code);
        super.fireError(msg,code, errorLevel, exception);
    }

    @Override
    public void fireFatalError(String msg, String code, String errorLevel, Exception exception)
    {
        Log.d(TAG, "fireFatalError send"+ msg + "-- code: " + code);
        super.fireFatalError(msg,code, errorLevel, exception);
    }


    // Last analytics event of the player, or null when there is no player.
    private AnalyticsVideoEvent getCurrentEvent() {

        if(getPlayer()!=null){
            return getPlayer().getLastEvent();
        }
        return null;
    }

    @Override
    public Double getDuration()
    {
        if(getCurrentEvent() !=null && getCurrentEvent().content()!=null) {
            // The value goes through intValue, so any fractional part is dropped before widening
            // to Double (12.9 becomes 12.0).
            return (double) getCurrentEvent().content().duration().intValue();
        }else{
            return super.getDuration();
        }

    }

    @Override
    public Double getPlayhead()
    {
        // Both the event and its content are checked here, as in getDuration.
        if(getCurrentEvent()!=null && getCurrentEvent().content()!=null) {
            // As with duration, intValue truncates (e.g. 35.7 becomes 35.0).
            return (double) getCurrentEvent().content().playhead().intValue();
        }else{
            return super.getPlayhead();
        }
    }

    @Override
    public String getResource()
    {
        if(getCurrentEvent() !=null && getCurrentEvent().content()!=null){
            return getCurrentEvent().content().url();
        }else{
            return super.getResource();
        }

    }

    @Override
    public Boolean getIsLive() {
        // Falls back to the base adapter when there is no event or content. Compared
        // case-insensitively against "live".
        if(getCurrentEvent()!=null && getCurrentEvent().content()!=null){
            // The content type is matched to "live" ignoring case, so "LIVE" gives true and "vod"
            // gives false.
            return getCurrentEvent().content().type().equalsIgnoreCase("live");
        }
        return super.getIsLive();
    }

    @Override
    public Long getThroughput()
    {
        Long throughput = null;
        if(getCurrentEvent()!=null && getCurrentEvent().content()!=null){
            // Takes the content's bandwith value as is; it can be null.
            throughput = getCurrentEvent().content().bandwith();
        }else{
            throughput = super.getBitrate();
        }
        return throughput;
    }

    @Override
    public Long getBitrate()
    {
        Long bitrate = null;
        // Unlike the other getters, a null bitrate on the content also falls back to the base
        // adapter.
        if (getCurrentEvent() != null && getCurrentEvent().content() != null && getCurrentEvent().content().bitrate() != null) {
            bitrate = getCurrentEvent().content().bitrate();
        }else{
            bitrate = super.getBitrate();
        }
        return bitrate;
    }

    @Override
    public String getTitle()
    {
        String title = null;
        if(getCurrentEvent()!=null && getCurrentEvent().content()!=null){
            // A null title on the content is returned as null, with no fallback.
            title = getCurrentEvent().content().title();
        }else{
            return super.getTitle();
        }
        return title;
    }

    @Override
    public String getRendition() {
        String rendition = null;
        if (getCurrentEvent() != null) {
            AnalyticsVideoContentData youboraData = (AnalyticsVideoContentData) getCurrentEvent().content();
            if (youboraData != null) {
                // Missing width or height counts as 0.
                int width = (youboraData.width() != null ? youboraData.width() : 0);
                int height = (youboraData.height() != null ? youboraData.height() : 0);
                // This goes through this class's getBitrate, so it can come from the content or
                // from the base adapter.
                Long bitrate = getBitrate();

                // A rendition is built when both sides are positive or the bitrate is positive.
                // For example, 1280x720 with a null bitrate gives buildRenditionString(1280, 720,
                // 0), while 0x0 with bitrate 0 falls back to the base.
                if ((width > 0 && height > 0) || (bitrate != null && bitrate > 0)) {
                    rendition = YouboraUtil.buildRenditionString(width, height, bitrate != null ? bitrate : 0L);
                }else{
                    rendition = super.getRendition();
                }
            } else {
                rendition = super.getRendition();
            }
        } else {
            rendition = super.getRendition();
        }
        return rendition;
    }
    @Override
    public String getPlayerName(){
        return kitName;
    }
    @Override
    public String getPlayerVersion(){
        // Appends the kit's release to kitName; getVersion below adds the Youbora library release
        // as a prefix.
        return kitName+"-0.27.5";
    }
    @Override
    public String getVersion(){
        return "6.2.10-"+kitName+"-0.27.5";
    }

}
