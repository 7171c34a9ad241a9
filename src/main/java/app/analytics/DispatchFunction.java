/*
 * Multi-purpose callback object whose kind field selects what each interface method does. apply
 * wraps or unwraps SDK and player values, test filters stream items, and e is a Bundle-based
 * factory; parse and onCompleted ignore kind. AuthStateManager builds kind 0 to turn each SDK user
 * event into an AuthResponse. The same kind number means unrelated work in apply and in test: kind
 * 5, for example, runs the Integer check in apply but the lifecycle check in test.
 */
package app.analytics;

import android.os.Bundle;
import android.util.JsonReader;

import androidx.media3.common.MediaMetadata;
import androidx.media3.exoplayer.source.TrackGroupArray;

import com.facebook.appevents.AppEventsManager;
import com.facebook.internal.FeatureManager;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import it.mediaset.lab.ovp.kit.RTILabOVPKit;
import it.mediaset.lab.player.kit.PlayerSyncEvent;
import it.mediaset.lab.player.kit.PlayerView;
import it.mediaset.lab.player.kit.internal.InternalResult;
import it.mediaset.lab.player.kit.internal.skin.model.BingeInfo;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.RxAllActivityLifecycle;
import it.mediaset.lab.sdk.internal.auth.AuthManager;
import it.mediaset.lab.sdk.internal.auth.TokenState;
import it.mediaset.lab.sdk.internal.smil.SmilElement;
import it.mediaset.lab.sdk.model.SdkResult;

import java.io.IOException;
import java.util.List;

import json.JsonReport;

public final class DispatchFunction implements Function, FeatureManager.Callback, JsonReport.ObjectParser, Predicate {
    // Selects which operation this instance performs.
    public final int kind;

    public DispatchFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return AuthResponse.of((SdkResult) obj);
            case 1:
                return RTILabOVPKit.fromList((List) obj);
            case 2:
                return AuthResponse.of((BingeInfo) obj);
            case 3:
                return ((InternalResult) obj).value();
            case 4:
                return new PlayerSyncEvent("smilLoaded", (SmilElement) obj);
            // Any kind not listed above lands here. The Integer 1 maps to true, and any other
            // value, such as 0 or 2, maps to false; a null Integer throws on unboxing.
            default:
                String tag = PlayerView.TAG;
                return Boolean.valueOf(((Integer) obj).intValue() == 1);
        }
    }

    /**
     * Reads one JSON entry through JsonReport, whatever the kind.
     */
    @Override
    public Object parse(JsonReader jsonReader) throws IOException {
        return JsonReport.readEntry(jsonReader);
    }

    /**
     * Kind 0 rebuilds a MediaMetadata from a Bundle; every other kind builds a TrackGroupArray
     * (empty when no track groups are stored).
     */
    public Object e(Bundle bundle) {
        switch (this.kind) {
            case 0:
                return MediaMetadata.fromBundle(bundle);
            default:
                return TrackGroupArray.fromBundle(bundle);
        }
    }

    /**
     * Does nothing when z is false; with true, the app events manager is started (it skips
     * itself when the crash shield reports it and reports what it throws).
     */
    @Override
    public void onCompleted(boolean z) {
        if (z) {
            AppEventsManager.start();
        }
    }

    /**
     * Any kind other than 5, 6 or 7 falls through to the default token check.
     */
    @Override
    public boolean test(Object obj) {
        boolean z = false;
        switch (this.kind) {
            case 5:
                if (((RxAllActivityLifecycle.LifecycleState) obj) == RxAllActivityLifecycle.LifecycleState.DESTROY) {
                    z = true;
                }
                return z;
            case 6:
                return ((Boolean) obj).booleanValue();
            case 7:
                TokenState tokenState = (TokenState) obj;
                // Passes only when token data exists and carries a non-null sid. A null tokenData
                // short-circuits before sid is read.
                if (!(tokenState.tokenData() == null || tokenState.tokenData().sid() == null)) {
                    z = true;
                }
                return z;
            default:
                AuthResponse authResponse = (AuthResponse) obj;
                int code = AuthManager.initialValue;
                // True only for a present response whose TokenState has token data. An empty
                // response is rejected before get() is called.
                if (!(!authResponse.isPresent() || ((TokenState) authResponse.get()).tokenData() == null)) {
                    z = true;
                }
                return z;
        }
    }
}
