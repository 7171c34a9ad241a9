/*
 * Adapts the ad data exposed by an AdSource's provider to the PlayerAdapterBase getters used for
 * ad analytics. Every getter reads the data again through getAdInfo, so the values follow whatever
 * the provider currently returns. When the source or its provider is null, getAdInfo yields null
 * and each getter returns null, or pod type 4, instead of throwing. Most getters copy one
 * AnalyticsAdData field, and numeric fields come back as Double.
 */
package it.mediaset.lab.player.kit;

import android.text.TextUtils;

import adapters.PlayerAdapterBase;
import app.analytics2.AnalyticsAdData;
import app.analytics2.AnalyticsAdDataImpl;

import java.util.List;

public final class AdBreakAdapter extends PlayerAdapterBase<AdSource> {

    public AdBreakAdapter(AdSource source) {
        super(source);
    }

    /**
     * Returns null when either the source or its provider is missing; the other getters depend on
     * this null to choose their fallback.
     */
    public final AnalyticsAdDataImpl getAdInfo() {
        if (this.source != null && ((AdSource) this.source).provider != null) {
            return ((AdSource) this.source).provider.getAdData();
        }
        return null;
    }

    @Override
    public final Integer getPodIndex() {
        AnalyticsAdData analyticsAdData = getAdInfo();
        if (analyticsAdData != null) {
            return analyticsAdData.cuePoint;
        }
        return null;
    }

    @Override
    public final int getPodType() {
        // getAdInfo is called once here and again on the next line, so both calls reach the
        // provider.
        if (getAdInfo() == null) {
            return 4;
        }
        String slotPositionClass = getAdInfo().slotPositionClass;
        // The match ignores case, so "PreRoll" maps to 1; midroll maps to 2 and postroll to 3.
        if (slotPositionClass != null) {
            if (slotPositionClass.equalsIgnoreCase("preroll")) {
                return 1;
            }
            if (slotPositionClass.equalsIgnoreCase("postroll")) {
                return 3;
            }
            if (slotPositionClass.equalsIgnoreCase("midroll")) {
                return 2;
            }
        }
        // Any other or null slot class falls back to 4, the same value used when there is no ad
        // data.
        return 4;
    }

    @Override
    public final Double getSkipOffset() {
        AnalyticsAdData analyticsAdData = getAdInfo();
        // A missing creativeDuration gives null rather than zero.
        if (analyticsAdData != null && analyticsAdData.creativeDuration != null) {
            return Double.valueOf(analyticsAdData.creativeDuration.doubleValue());
        }
        return null;
    }

    @Override
    public final String getAdSystem() {
        return "";
    }

    @Override
    public final Double getDuration() {
        AnalyticsAdData analyticsAdData = getAdInfo();
        if (analyticsAdData != null && analyticsAdData.creativePlayhead != null) {
            return Double.valueOf(analyticsAdData.creativePlayhead.doubleValue());
        }
        return null;
    }

    @Override
    public final String getClickUrl() {
        AnalyticsAdData analyticsAdData = getAdInfo();
        if (analyticsAdData != null && analyticsAdData.adResource != null) {
            return analyticsAdData.adResource;
        }
        return null;
    }

    @Override
    public final String getAdDescription() {
        AnalyticsAdData analyticsAdData = getAdInfo();
        // An empty instanceId is treated like a missing one, so callers get either null or a
        // non-empty string.
        if (analyticsAdData != null && !TextUtils.isEmpty(analyticsAdData.instanceId)) {
            return analyticsAdData.instanceId;
        }
        return null;
    }

    @Override
    public final String getAdId() {
        AnalyticsAdData analyticsAdData = getAdInfo();
        if (analyticsAdData != null) {
            return analyticsAdData.adResourceUrl;
        }
        return null;
    }

    @Override
    public final List<?> getTrackingEvents() {
        AnalyticsAdData analyticsAdData = getAdInfo();
        if (analyticsAdData != null) {
            return analyticsAdData.slotOffsets;
        }
        return null;
    }

    /**
     * The adapter holds no resources of its own, so there is nothing to release.
     */
    @Override
    public final void release() {
    }

    @Override
    public final Integer getAdSequence() {
        AnalyticsAdData analyticsAdData = getAdInfo();
        if (analyticsAdData != null) {
            return analyticsAdData.cueDuration;
        }
        return null;
    }
}
