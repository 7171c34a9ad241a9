/*
 * The abstract base for kits, holding a config resolver and an optional context updater. The first
 * constructor creates an empty resolver and leaves the updater null. The second takes both from
 * the caller and passes null components and a null tracker to BaseKit. getRTILabContextUpdater
 * falls back to the SDK's shared context when no updater was given. Subclasses call notifyReady
 * once initialize has set them up.
 */
package it.mediaset.lab.sdk;

import android.content.Context;

import io.reactivex.Completable;

import it.mediaset.lab.sdk.internal.ParamsValidator;

/**
 * Base of the kits that read their settings by key from a config resolver. Built by the kit
 * registry, a kit gets an empty resolver that its setup fills from the kit config, and the shared
 * context's updater.
 */
public abstract class RTILabKit extends BaseKit<ParamsValidator> {
    private final RTILabConfigResolver configResolver;
    private final RTILabContextUpdater contextUpdater;

    protected RTILabKit(Context context, SdkComponents components, AnalyticsTracker analyticsTracker) {
        super(context, components, analyticsTracker);
        // A fresh resolver per kit, so kits built this way never share config values.
        this.configResolver = new RTILabConfigResolver();
        this.contextUpdater = null;
    }

    protected RTILabKit(Context context, RTILabConfigResolver configResolver, RTILabContextUpdater contextUpdater, AnalyticsBridge analyticsBridge) {
        super(context, null, null);
        this.configResolver = configResolver;
        this.contextUpdater = contextUpdater;
    }

    public RTILabConfigResolver getConfigResolver() {
        return configResolver;
    }

    /**
     * The updater given to the kit, else the one of the SDK's shared context.
     */
    public RTILabContextUpdater getRTILabContextUpdater() {
        // Checked on every call, so with no updater given this reaches RtiLabSdk's shared context
        // each time.
        return contextUpdater != null ? contextUpdater : RtiLabSdk.getRTILabContext().updater;
    }

    /**
     * Called once the kit has the settings it needs and has set itself up.
     */
    protected void notifyReady() {
        // Marks this kit through BaseKit's static helper.
        BaseKit.markInitialized(this);
    }

    /**
     * Redeclared abstract so every kit must supply its own setup as a Completable.
     */
    @Override
    public abstract Completable initialize();
}
