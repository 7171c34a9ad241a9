/*
 * Takes the first value of nine SDK and app sources and combines them with SourceCombiner into one
 * Maybe used to start playback. The sources are a source-tagged advertising id, the token state,
 * the first OTT info and user event, the device id, mapped profile and consent updates, tags, and
 * the trigger's value. The zip emits only when all nine give a value; if any completes empty, the
 * result is empty. Any error becomes an empty HashMap.
 */
package it.mediaset.lab.player.kit;

import android.app.Activity;

import app.alias.DeviceIdCallable;
import io.reactivex.Maybe;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.SdkCore;
import it.mediaset.lab.sdk.SdkConstants;
import it.mediaset.lab.sdk.RtiLabSdk;
import it.mediaset.lab.sdk.SdkStateHolder;
import playback.ProgramMapper;
import app.rx.MultiAction;

import java.util.HashMap;
import java.util.List;

public final class PlaybackSourceFactory {
    public final io.reactivex.Maybe createSourceMaybe(final Activity activity, final String deviceSpecs, final String obj, final io.reactivex.subjects.BehaviorSubject trigger) {
        final HashMap extraParams = SdkCore.extraParams;
        final List<String> keys = SdkConstants.keys;
        // The device id is read on the io scheduler. A failure becomes
        // AuthResponse.ofNullable(null), so the zip still gets a value.
        final Maybe advertisingId = Maybe.zip(io.reactivex.Single.defer(new DeviceIdCallable(1, activity, extraParams))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).toMaybe().onErrorReturnItem(AuthResponse.ofNullable(null)),
                SdkCore.usesOaid(activity).toMaybe(), new AdIdCombiner(0));
        // getInstance is called only for its side effect; the results come from the static
        // calls.
        SdkCore.getInstance();
        final Maybe profile = RtiLabSdk.getRTILabContext().tokenState(null).toMaybe();
        SdkCore.getInstance();
        final Maybe profileChange = SdkStateHolder.observeOttInfo().firstElement();
        SdkCore.getInstance();
        final Maybe settingsChange = SdkStateHolder.observeUserEvents().firstElement();
        SdkCore.getInstance();
        final Maybe settings = RtiLabSdk.getRTILabContext().deviceId().toMaybe();
        final Maybe profileUpdate = SdkCore.getInstance().profileUpdates.firstElement();
        final io.reactivex.Maybe mappedProfileUpdate = profileUpdate.map(new ProgramMapper(1));
        final Maybe<List<String>> tags = SdkCore.getInstance().tagUpdates.firstElement();
        final Maybe consentUpdate = SdkCore.getInstance().consentUpdates.distinctUntilChanged().firstElement();
        final io.reactivex.Maybe mappedConsentUpdate = consentUpdate.map(new MultiAction(1, this));
        // trigger is a BehaviorSubject, so a value it already holds is taken at once. With none,
        // the zip waits for the next onNext.
        final Maybe triggerValue = trigger.firstElement();
        final SourceCombiner combiner = new SourceCombiner(this, deviceSpecs, activity, obj);
        // Each source is checked before zipping and named by its zip position. Positions 6 and 8,
        // the mapped updates, are not checked.
        if (advertisingId == null) {
            throw new NullPointerException("source1 is null");
        }
        if (profile == null) {
            throw new NullPointerException("source2 is null");
        }
        if (profileChange == null) {
            throw new NullPointerException("source3 is null");
        }
        if (settingsChange == null) {
            throw new NullPointerException("source4 is null");
        }
        if (settings == null) {
            throw new NullPointerException("source5 is null");
        }
        if (tags == null) {
            throw new NullPointerException("source7 is null");
        }
        if (triggerValue == null) {
            throw new NullPointerException("source9 is null");
        }
        // Waits for the first value of every source and combines them on the main thread.
        final Maybe zipped = Maybe.zip(advertisingId, profile, profileChange,
                settingsChange, settings, mappedProfileUpdate, tags, mappedConsentUpdate, triggerValue, combiner);
        // observeOn comes before onErrorReturnItem, so the fallback map is also delivered on the
        // main thread.
        return zipped.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).onErrorReturnItem(new HashMap<>());
    }

}
