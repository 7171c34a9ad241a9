/*
 * A thin view over RtiLabSdk's app state. getInstance builds a new SdkCore on each call, copying
 * four stream references from the app state and mapping the profile stream into activations. The
 * static side holds a shared header map and usesOaid. usesOaid checks, in order, Play Services
 * availability, the device maker and whether that map has entries.
 */
package it.mediaset.lab.sdk;

import android.app.Activity;
import android.os.Build;

import com.google.android.gms.common.GoogleApiAvailability;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;

/**
 * The SDK registry ({@link RtiLabSdk}) under the name the player kit's ad targeting reads it by:
 * its instance exposes the app state's streams, its statics the advertising id lookup.
 */
public final class SdkCore {

    /**
     * The header lookup of the advertising id (name to deferred value), used when no id provider
     * is on the device; empty until a kit registers one.
     */
    public static final HashMap<String, Object> extraParams = new HashMap<>();

    /** The user's location, as an AuthResponse (empty while unknown). */
    public final Observable profileUpdates;
    /** The source ids of the user, an empty list by default. */
    public final Observable<List<String>> tagUpdates;
    /** The user's segments by vendor (e.g. "freewheel"), as an AuthResponse of the activations. */
    public final Observable consentUpdates;
    /** The user's consent states (ConsentState), whose purpose consents the ad targeting sends. */
    public final Observable<ConsentState> stateStream;

    /**
     * Only getInstance calls this. Three fields reference the holder's streams directly, so every
     * SdkCore instance shares them.
     */
    private SdkCore(SdkStateHolder appState) {
        this.profileUpdates = appState.locationSubject;
        this.tagUpdates = appState.sourceIdsSubject;
        // The segments of the profile are handed on as activations by vendor; an empty response
        // stays empty.
        this.consentUpdates = appState.profileSubject.map(response -> response.isPresent()
                ? AuthResponse.of(new ActivationsUpdate(response.get().getSegments()))
                : response);
        // Passed through unchanged, unlike consentUpdates.
        this.stateStream = appState.consentEvents;
    }

    /**
     * The registry's streams; throws until the registry has been constructed, as
     * {@link RtiLabSdk#getInstance()}.
     */
    public static SdkCore getInstance() {
        // Nothing is cached: each call allocates a new wrapper. Three of its streams are the same
        // objects every time, but consentUpdates is a new mapped Observable per instance.
        return new SdkCore(RtiLabSdk.getInstance().appState);
    }

    /**
     * Whether the advertising id comes from the header lookup (an OAID) rather than Play Services
     * or an Amazon device: the same order of providers as the lookup itself.
     */
    public static Single<Boolean> usesOaid(final Activity activity) {
        // Evaluated on subscription. The result is true only when three things hold:
        // isGooglePlayServicesAvailable returns nonzero (not SUCCESS), the maker is not Amazon
        // (case-insensitive), and extraParams has an entry. For example, a non-Amazon device
        // without Play Services but with an empty map gives false.
        return Single.fromCallable(() -> GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(activity, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE) != 0
                && !Build.MANUFACTURER.equalsIgnoreCase("Amazon")
                && !extraParams.isEmpty());
    }
}
