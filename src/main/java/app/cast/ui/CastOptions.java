/*
 * Holds Cast framework settings as a SafeParcelable value. The constructor normalizes its inputs:
 * a null or empty application id becomes an empty string, the supported namespaces are copied into
 * a fresh list, and a null LaunchOptions becomes a default one. writeToParcel writes each field
 * under a fixed SafeParcel field id, and CREATOR is the Parcelable.Creator for rebuilding
 * instances from a Parcel. The nested Builder collects a few settings and fills every other
 * argument with false or the class-wide static defaults, which are built once when the class
 * loads.
 */
package app.cast.ui;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.cast2.LaunchOptions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.cast.framework.media.ImagePicker;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CastOptions extends AbstractSafeParcelable {
    public static final Parcelable.Creator<CastOptions> CREATOR;
    /**
     * Shared by reference by every instance that build() creates.
     */
    public static final CachePolicy defaultCachePolicy = new CachePolicy(false);
    public static final RetryPolicy defaultRetryPolicy = new RetryPolicy(0);
    public static final CastMediaOptions defaultNotificationOptions;
    public final String applicationId;
    public final CachePolicy cachePolicy;
    public final List customDataNamespaces;
    public final boolean disableAnalytics;
    public final boolean enableAutoSuspend;
    public final boolean enableDiscoveryOnResume;
    public final boolean enableIdleSessionTimeout;
    public final boolean enableMuteToggle;
    public final boolean enableSessionRecovery;
    public final boolean enableSystemVolume;
    public final LaunchOptions mediaOptions;
    public final CastMediaOptions notificationOptions;
    public final boolean resumeSavedSession;
    /**
     * The only non-final field, so it can be replaced after construction.
     */
    public RetryPolicy retryPolicy;
    public final ArrayList supportedNamespaces;
    public final double volumeDelta;

    static {
        // A default builder supplies the notification defaults; only the action provider of its
        // image picker is taken, and only when a picker exists, otherwise null is passed.
        CastMediaOptions.Builder notificationOptionsBuilder = new CastMediaOptions.Builder();
        notificationOptionsBuilder.enableDefaultActions = false;
        notificationOptionsBuilder.customAction = null;
        ImagePicker baseSelector = notificationOptionsBuilder.baseSelector;
        defaultNotificationOptions = new CastMediaOptions("com.google.android.gms.cast.framework.media.MediaIntentReceiver", null, baseSelector != null ? baseSelector.actionProvider : null, notificationOptionsBuilder.customAction, false, notificationOptionsBuilder.enableDefaultActions);
        // Set in the same static block after defaultNotificationOptions, so both exist before any
        // instance is created through CREATOR.
        CREATOR = new CastOptionsCreator();
    }

    /**
     * Only supportedNamespaces is copied; customDataNamespaces, notificationOptions, cachePolicy
     * and retryPolicy are stored as the caller's references, so later changes to those objects
     * show through this instance.
     */
    public CastOptions(String applicationId, ArrayList supportedNamespaces, boolean resumeSavedSession, LaunchOptions mediaOptions, boolean disableAnalytics, CastMediaOptions notificationOptions, boolean enableDiscoveryOnResume, double volumeDelta, boolean enableMuteToggle, boolean enableAutoSuspend, boolean enableSystemVolume, ArrayList customDataNamespaces, boolean enableIdleSessionTimeout, boolean enableSessionRecovery, CachePolicy cachePolicy, RetryPolicy retryPolicy) {
        int size;
        // TextUtils.isEmpty is true for both null and "", so either one is stored as "" and
        // applicationId is never null.
        this.applicationId = TextUtils.isEmpty(applicationId) ? "" : applicationId;
        // A null list counts as size 0, which yields an empty list rather than null; for example,
        // a null argument gives a new ArrayList with no elements.
        if (supportedNamespaces == null) {
            size = 0;
        } else {
            size = supportedNamespaces.size();
        }
        this.supportedNamespaces = new ArrayList(size);
        if (size > 0) {
            this.supportedNamespaces.addAll(supportedNamespaces);
        }
        this.resumeSavedSession = resumeSavedSession;
        // A null argument is replaced by a fresh LaunchOptions, so mediaOptions is never null.
        this.mediaOptions = mediaOptions == null ? new LaunchOptions() : mediaOptions;
        this.disableAnalytics = disableAnalytics;
        this.notificationOptions = notificationOptions;
        this.enableDiscoveryOnResume = enableDiscoveryOnResume;
        this.volumeDelta = volumeDelta;
        this.enableMuteToggle = enableMuteToggle;
        this.enableAutoSuspend = enableAutoSuspend;
        this.enableSystemVolume = enableSystemVolume;
        this.customDataNamespaces = customDataNamespaces;
        this.enableIdleSessionTimeout = enableIdleSessionTimeout;
        this.enableSessionRecovery = enableSessionRecovery;
        this.cachePolicy = cachePolicy;
        this.retryPolicy = retryPolicy;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // beginObjectHeader reserves a header and returns its position, and finishObjectHeader
        // backfills the total length at that position, so every field must be written between
        // these two calls.
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        // The numeric ids are what the reading side matches fields on, so renumbering or reusing
        // an id breaks parcels exchanged with that reader.
        SafeParcelWriter.writeString(parcel, 2, this.applicationId, false);
        SafeParcelWriter.writeStringList(parcel, 3, Collections.unmodifiableList(this.supportedNamespaces), false);
        SafeParcelWriter.writeBoolean(parcel, 4, this.resumeSavedSession);
        // The parcelable flags i are passed on unchanged to each nested parcelable.
        SafeParcelWriter.writeParcelable(parcel, 5, this.mediaOptions, i, false);
        SafeParcelWriter.writeBoolean(parcel, 6, this.disableAnalytics);
        SafeParcelWriter.writeParcelable(parcel, 7, this.notificationOptions, i, false);
        SafeParcelWriter.writeBoolean(parcel, 8, this.enableDiscoveryOnResume);
        SafeParcelWriter.writeDouble(parcel, 9, this.volumeDelta);
        SafeParcelWriter.writeBoolean(parcel, 10, this.enableMuteToggle);
        SafeParcelWriter.writeBoolean(parcel, 11, this.enableAutoSuspend);
        SafeParcelWriter.writeBoolean(parcel, 12, this.enableSystemVolume);
        SafeParcelWriter.writeStringList(parcel, 13, Collections.unmodifiableList(this.customDataNamespaces), false);
        SafeParcelWriter.writeBoolean(parcel, 14, this.enableIdleSessionTimeout);
        // Field 15 is always written as 0, independent of any field of this object.
        SafeParcelWriter.writeInt(parcel, 15, 0);
        SafeParcelWriter.writeBoolean(parcel, 16, this.enableSessionRecovery);
        SafeParcelWriter.writeParcelable(parcel, 17, this.cachePolicy, i, false);
        SafeParcelWriter.writeParcelable(parcel, 18, this.retryPolicy, i, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }

    /**
     * Only the application id, the resume and reconnection flags and the media options have
     * setters; the namespace lists start empty, and volumeDelta and enableSessionRecovery are
     * fixed by the constructor.
     */
    public static final class Builder {
        public String applicationId;
        public final ArrayList supportedNamespaces = new ArrayList();
        public final LaunchOptions mediaOptions = new LaunchOptions();
        /**
         * Both of these flags default to true when their setters are never called.
         */
        public boolean resumeSavedSession = true;
        public boolean enableReconnectionService = true;
        public final double volumeDelta;
        public final ArrayList customDataNamespaces;
        public final boolean enableSessionRecovery;
        public CastMediaOptions castMediaOptions;

        public Builder() {
            // The float 0.05f widened to double, which is why it shows as 0.05000000074505806
            // rather than 0.05.
            volumeDelta = 0.05000000074505806;
            customDataNamespaces = new ArrayList();
            enableSessionRecovery = true;
        }

        public Builder setReceiverApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public Builder setResumeSavedSession(boolean resumeSavedSession) {
            this.resumeSavedSession = resumeSavedSession;
            return this;
        }

        public Builder setEnableReconnectionService(boolean enableReconnectionService) {
            this.enableReconnectionService = enableReconnectionService;
            return this;
        }

        public Builder setCastMediaOptions(CastMediaOptions castMediaOptions) {
            this.castMediaOptions = castMediaOptions;
            return this;
        }

        /** The options, with the default media options when none were set. */
        public CastOptions build() {
            // The constant false arguments and the shared static cache and retry policies cover
            // every constructor argument that the Builder does not hold.
            return new CastOptions(applicationId, supportedNamespaces, false, mediaOptions, resumeSavedSession,
                    castMediaOptions != null ? castMediaOptions : defaultNotificationOptions, enableReconnectionService,
                    volumeDelta, false, false, false, customDataNamespaces, enableSessionRecovery, false,
                    defaultCachePolicy, defaultRetryPolicy);
        }
    }
}
