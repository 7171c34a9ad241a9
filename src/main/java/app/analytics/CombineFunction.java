/*
 * Two-in-one RxJava adapter whose kind field picks the work. As a BiFunction it joins two stream
 * values into a Pair or an EventPair. As a Function it maps one value to a flag, an unwrapped
 * value or the player state, or hands an error to the login kit. Each branch casts its input, so a
 * wrong type throws ClassCastException, and any unlisted kind takes the default branch.
 */
package app.analytics;

import android.util.Pair;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import it.mediaset.lab.login.kit.RTILabLoginKit;
import it.mediaset.lab.login.kit.model.PendingRegistrationCache;
import it.mediaset.lab.login.kit.model.RTILabUserWithInfo;
import it.mediaset.lab.player.kit.PlayerController;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.ConsentState;
import it.mediaset.lab.sdk.internal.LocalContinueWatchData;
import it.mediaset.lab.sdk.internal.NetworkEvent2;

import drm.license.PlayerStateEvent;

import util.EventPair;

public final class CombineFunction implements BiFunction, Function {
    public final int kind;

    public CombineFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return new Pair<>((AuthResponse) obj, (ConsentState) obj2);
            case 1:
                return new EventPair<>((RTILabUserWithInfo) obj, (PendingRegistrationCache) obj2);
            default:
                return new EventPair<>((AuthResponse) obj, (Boolean) obj2);
        }
    }

    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                TrackerInfo trackerInfo = (TrackerInfo) obj;
                // The match ignores case: "Active" or "RESTARTED" give true, and "paused" gives
                // false.
                return Boolean.valueOf(trackerInfo.trackerState().equalsIgnoreCase("active") || trackerInfo.trackerState().equalsIgnoreCase("restarted"));
            case 1:
                return RTILabLoginKit.completeNotifyLoginOnError((Throwable) obj);
            case 2:
                return (LocalContinueWatchData) ((AuthResponse) obj).get();
            case 3:
                NetworkEvent2 networkEvent2 = (NetworkEvent2) obj;
                int code = PlayerController.INITIAL_STATE;
                // The match is exact and case-sensitive: only the event string "noConnection"
                // yields false.
                return Boolean.valueOf(!networkEvent2.event().equals("noConnection"));
            default:
                return ((PlayerStateEvent) obj).getState();
        }
    }
}
