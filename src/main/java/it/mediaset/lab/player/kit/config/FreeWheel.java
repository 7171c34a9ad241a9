/*
 * Abstract immutable set of FreeWheel ad settings: two Double timeouts, afid, afidClip, sfid and
 * networkId identifiers, live preroll and request durations, a grace period, a player profile, a
 * server URL and flags for skipping ads on live, restart and on-demand playback. Every property is
 * a boxed type, so an unset value can be null instead of zero or false. Callers get an instance by
 * calling builder(), setting properties through the chained Builder methods, each of which returns
 * the Builder, and finishing with build().
 */
package it.mediaset.lab.player.kit.config;

import annotations.ConfigModel;
import annotations.ValueType;

@ValueType
@ConfigModel
public abstract class FreeWheel {

    public abstract Double adCallTimeout();
    public abstract Double adRendererTimeout();
    public abstract String afid();
    public abstract String afidClip();
    public abstract Integer gracePeriod();
    public abstract Integer livePrerollMaxDuration();
    public abstract Integer livePrerollMinDuration();
    public abstract Integer liveRequestDuration();
    public abstract Integer networkId();
    public abstract String playerProfile();
    /**
     * This accessor and its Builder setter are both deprecated, so code that reads or sets
     * serverSideSpaceId gets a deprecation warning from the Java compiler.
     */
    @Deprecated
    public abstract String serverSideSpaceId();
    public abstract String serverUrl();
    public abstract String sfid();
    public abstract Boolean skipAdsLive();
    public abstract Boolean skipAdsRestart();
    public abstract Boolean skipAdsVod();
    public abstract Boolean testMode();
    public abstract Boolean useCustomVPAIDRenderer();


    /**
     * Returns a new AutoValue_FreeWheel.Builder, the concrete builder for this type, so each call
     * starts with a separate builder.
     */
    public static Builder builder() {
        return new AutoValue_FreeWheel.Builder();
    }

    public abstract static class Builder {
        public abstract Builder adCallTimeout(Double adCallTimeout);
        public abstract Builder adRendererTimeout(Double adRendererTimeout);
        public abstract Builder afid(String afid);
        public abstract Builder afidClip(String afidClip);
        public abstract Builder gracePeriod(Integer gracePeriod);
        public abstract Builder livePrerollMaxDuration(Integer livePrerollMaxDuration);
        public abstract Builder livePrerollMinDuration(Integer livePrerollMinDuration);
        public abstract Builder liveRequestDuration(Integer liveRequestDuration);
        public abstract Builder networkId(Integer networkId);
        public abstract Builder playerProfile(String playerProfile);
        @Deprecated
        public abstract Builder serverSideSpaceId(String serverSideSpaceId);
        public abstract Builder serverUrl(String serverUrl);
        public abstract Builder sfid(String sfid);
        public abstract Builder skipAdsLive(Boolean skipAdsLive);
        public abstract Builder skipAdsRestart(Boolean skipAdsRestart);
        public abstract Builder skipAdsVod(Boolean skipAdsVod);
        public abstract Builder testMode(Boolean testMode);
        public abstract Builder useCustomVPAIDRenderer(Boolean useCustomVPAIDRenderer);

        public abstract FreeWheel build();
    }

}
