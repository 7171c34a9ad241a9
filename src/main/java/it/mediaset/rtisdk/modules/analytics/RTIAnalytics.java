/*
 * Sends each video event and playhead position to every provider in a lazily built list. The list
 * is built under a lock the first time a call finds a context, and it holds a ProviderNielsen only
 * if its setup returns true. Until RTISdk.init has run, each call gets a fresh empty list: the
 * events are dropped and setup is tried again on the next call.
 */
package it.mediaset.rtisdk.modules.analytics;

import android.content.Context;

import it.mediaset.rtisdk.RTISdk;
import it.mediaset.rtisdk.modules.analytics.trackingHelpers.ProviderAudiweb;
import it.mediaset.rtisdk.modules.analytics.trackingHelpers.ProviderNielsen;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Analytics of the older SDK: video events and playhead positions go to the audience providers
 * (Nielsen), which are set up on first use with the SDK context; a provider whose setup fails is
 * left out.
 */
public final class RTIAnalytics {

    public enum EventType {
        Init, Play, Pause, Seek, Pos, Alive, Stop, EOF, Reset, Stalled, BufferingStart, BufferingStop,
        PrerollStart, PrerollStop, MidrollStart, MidrollStop, PostrollStart, PostrollStop
    }

    public enum VideoType {
        Clip, Fep
    }

    public enum VideoTypology {
        VOD, LIVE
    }

    public enum VideoTypePlayed {
        Video, Adv
    }

    public enum AdLoadType {
        DAI, CSAI
    }

    private static List<ProviderAudiweb> providers;

    private RTIAnalytics() {
    }

    /**
     * synchronized, so concurrent first calls build and set up the provider list only once.
     */
    private static synchronized List<ProviderAudiweb> providers() {
        if (providers == null) {
            Context context = RTISdk.getContext();
            // Before RTISdk.init there is no context: nothing is set up and the events are dropped.
            if (context == null) {
                return new ArrayList<>();
            }
            // Assigned before setup, so a failed Nielsen setup leaves an empty list that is kept
            // and never tried again.
            providers = new ArrayList<>();
            ProviderNielsen nielsen = new ProviderNielsen();
            if (nielsen.setup(context)) {
                providers.add(nielsen);
            }
        }
        return providers;
    }

    public static void video(EventType type, Map<String, String> params) {
        for (ProviderAudiweb provider : providers()) {
            provider.sendAudiwebEvent(type, params);
        }
    }

    public static void eventPlayheadPosition(long position, VideoTypePlayed type) {
        for (ProviderAudiweb provider : providers()) {
            provider.eventPlayheadPosition(position, type);
        }
    }
}
