/*
 * One object implementing several single-method callbacks from RxJava, ExoPlayer, Firebase and the
 * Facebook SDK, so an instance can be handed to whichever API needs it. The kind fixed at
 * construction matters only in apply and test; every other method ignores it. apply either nests
 * two Pairs or turns a PlayerStatus plus an ended flag into a PlayerStateEvent2, and test picks
 * one of six predicates by kind. Inputs arrive as Object and are cast to the type each kind
 * expects, so pairing a kind with the wrong input fails with ClassCastException.
 */
package analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;

import com.facebook.internal.FeatureManager;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Predicate;

import it.mediaset.lab.login.kit.RTILabLoginKit;
import it.mediaset.lab.login.kit.model.RTILabIdToken;
import it.mediaset.lab.player.kit.PlayRequestWithFlags;
import it.mediaset.lab.player.kit.PlayerState;
import it.mediaset.lab.player.kit.PlayerSyncEventBase;
import drm.license.PlayerStateEvent;
import drm.license.PlayerStateEvent2;
import it.mediaset.lab.player.kit.internal.CtaInfo;
import it.mediaset.lab.sdk.internal.DeferredValue;


import com.facebook.appevents.iap.InAppPurchaseManager;




import it.mediaset.lab.player.kit.PlayerStatus;
import player.Releasable;


import util.EventPair;

import java.util.Map;

public final class CompositeCallback implements BiFunction, Bundleable.Creator<Timeline.Window>, Id3Decoder.FramePredicate,
        LibraryVersionComponent.VersionExtractor<Context>, FeatureManager.Callback, Predicate {

    /**
     * Selects the branch in apply and test: kind 0 has its own apply case, kinds 7 to 11 their own
     * test cases, and any other value falls to the defaults.
     */
    public final int kind;

    public CompositeCallback(int kind) {
        this.kind = kind;
    }

    public final int getScore(Object input) {
        MediaCodecInfo codecInfo = (MediaCodecInfo) input;
        // Names beginning with "OMX.google", matched case-sensitively, score 1 and every other
        // codec scores 0.
        return codecInfo.name.startsWith("OMX.google") ? 1 : 0;
    }

    /**
     * Releases the given object; anything that is not a Releasable throws ClassCastException
     * before release runs.
     */
    public final void accept(Object input) {
        ((Releasable) input).release();
    }

    @Override
    public final Object apply(Object first, Object second) {
        switch (kind) {
            case 0:
                // Kind 0 nests the two pairs as Pair(first, second) without looking inside them.
                return Pair.create((Pair) first, (Pair) second);
            default:
                PlayerStatus status = (PlayerStatus) first;
                Boolean ended = (Boolean) second;
                PlayerStateEvent stateEvent;
                // ended is auto-unboxed, so a null flag throws NullPointerException. An ended
                // player reports state 7 whatever status.getState() says, while keeping the
                // availability flag.
                if (ended) {
                    boolean playWhenReady = status.isAvailable();
                    stateEvent = new PlayerStateEvent2(7, playWhenReady);
                } else {
                    int state;
                    // States 1 to 6 pass through unchanged and anything else collapses to 0, so a
                    // status in state 9 that has not ended yields PlayerStateEvent2(0, available).
                    switch (status.getState()) {
                        case 1:
                            state = 1;
                            break;
                        case 2:
                            state = 2;
                            break;
                        case 3:
                            state = 3;
                            break;
                        case 4:
                            state = 4;
                            break;
                        case 5:
                            state = 5;
                            break;
                        case 6:
                            state = 6;
                            break;
                        default:
                            state = 0;
                            break;
                    }
                    boolean playWhenReady = status.isAvailable();
                    stateEvent = new PlayerStateEvent2(state, playWhenReady);
                }
                return stateEvent;
        }
    }

    @Override
    public final String extract(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // Reports the app's target SDK level as a decimal string, for example "34", and "" when no
        // ApplicationInfo is returned.
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }

    @Override
    public final boolean evaluate(int version, int id0, int id1, int id2, int id3) {
        // Answers false for every frame whatever the version and id bytes, so no ID3 frame is
        // selected through this predicate.
        return false;
    }

    @Override
    public final Timeline.Window fromBundle(Bundle bundle) {
        // Every field is optional: an absent media item becomes MediaItem.EMPTY, an absent live
        // configuration null, and missing times and durations C.TIME_UNSET.
        return Timeline.Window.CREATOR.fromBundle(bundle);
    }

    @Override
    public final void onCompleted(boolean enabled) {
        // The in-app purchase auto logging is turned on when the feature is enabled; it starts
        // off, so a disabled feature leaves it off. The library guards the call with its crash
        // shield itself.
        if (enabled) {
            InAppPurchaseManager.enableAutoLogging();
        }
    }

    @Override
    public final boolean test(Object input) {
        switch (kind) {
            case 7:
                // Kind 7 hands the token to the login kit's expiry check.
                return RTILabLoginKit.isTokenNotExpired((RTILabIdToken) input);
            case 8:
                PlayerState request = (PlayerState) input;
                // Kind 8 passes only when the current ad is a PlayRequestWithFlags; a null current
                // ad fails instanceof and returns false.
                return request.getCurrentAd() instanceof PlayRequestWithFlags;
            case 9:
                CtaInfo config = (CtaInfo) input;
                // A call-to-action banner passes only when it is enabled and both its text and link are
                // non-empty.
                return config.ctaEnabled() && !TextUtils.isEmpty(config.ctaText()) && !TextUtils.isEmpty(config.ctaLink());
            case 10:
                PlayerSyncEventBase playerKitEvent = (PlayerSyncEventBase) input;
                // Kind 10 needs an exact, case-sensitive name match; a null name throws
                // NullPointerException.
                return playerKitEvent.getName().equals("smilLoaded");
            case 11:
                Map.Entry entry = (Map.Entry) input;
                // Kind 11 keeps map entries whose value is a DeferredValue; a null value fails.
                return entry.getValue() instanceof DeferredValue;
            default:
                EventPair pair = (EventPair) input;
                // Any kind other than 7 to 11, including 0, returns the Boolean in the pair's
                // second slot; a null there throws NullPointerException on unboxing.
                return (Boolean) pair.second;
        }
    }
}
