/*
 * One object plays three Rx roles, and its kind decides which role is meaningful. apply serves
 * kinds 0 and 7, accept serves kinds 1 to 3, and subscribe serves the form built by the second
 * constructor. Calling apply or accept with a kind they do not handle throws IllegalStateException
 * naming that kind. subscribe checks no kind: it always casts target to an ad manager and passes
 * seconds along.
 */
package metrics;

import android.net.Uri;
import android.util.Log;

import app.permission.ConsentPermissionRequester;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import it.mediaset.lab.analytics.kit.AnalyticsTracker;
import it.mediaset.lab.player.kit.FreeWheelAdManager;

/**
 * One class for several small steps of unrelated chains, chosen by kind:
 * 0 the address of an on-demand video from the endpoint address (target: the video id),
 * 1 and 2 an error of a screen's remote config request, logged (targets: the streaming screen, the
 * follow screen), 3 an error of sending an event to a tracker, logged with the tracker's name
 * (target: the analytics tracker),
 * 7 once the consent screen is answered, whether consent is still to be asked (target: the consent
 * permission requester). Built with an ad manager, it requests the ads for a restart at the given
 * second.
 */
public final class DelayFunction implements Function<Object, Object>, Consumer<Object>, SingleOnSubscribe<Object> {
    private static final String TAG = "DelayFunction";
    /** The kind of an ad request; its int is the restart position in seconds. */
    private static final int KIND_AD_REQUEST = -1;

    public final int kind;
    public final Object target;
    public final int seconds;

    /**
     * General form: seconds is fixed at 0, because only subscribe reads it.
     */
    public DelayFunction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.seconds = 0;
    }

    /**
     * Ad-request form: kind becomes -1, which matches no switch case, so apply and accept throw
     * for it and only subscribe does work.
     */
    public DelayFunction(int seconds, FreeWheelAdManager adManager) {
        this.kind = KIND_AD_REQUEST;
        this.target = adManager;
        this.seconds = seconds;
    }

    @Override
    public final Object apply(Object value) {
        switch (kind) {
            // Example: for an endpoint whose path is /api and a target of 42, the path becomes
            // /api/video/42. appendPath encodes each segment, so an id containing a slash stays a
            // single segment.
            case 0:
                // The video is asked for by id under the endpoint address.
                return Uri.parse((String) value).buildUpon().appendPath("video").appendPath((String) target).build().toString();
            // The incoming value is ignored: each item only triggers a fresh read of
            // shouldAskConsent, whose Boolean result is emitted.
            case 7:
                return ((ConsentPermissionRequester) target).consent.shouldAskConsent();
            // Kinds 1 to 3 and the ad-request form end up here.
            default:
                throw new IllegalStateException("DelayFunction kind " + kind + " is no function");
        }
    }

    @Override
    public final void accept(Object value) {
        // The cast runs before the switch, so a value that is not a Throwable fails with
        // ClassCastException before the kind is checked.
        Throwable error = (Throwable) value;
        switch (kind) {
            case 1:
                // getMessage may be null, which logs "live config: null"; the full error with its
                // stack trace is still passed as the third argument.
                Log.w(TAG, "live config: " + error.getMessage(), error);
                break;
            case 2:
                Log.w(TAG, "editions: " + error.getMessage(), error);
                break;
            case 3:
                // Only this case casts target, so kinds 1 and 2 need no tracker.
                Log.w(TAG, ((AnalyticsTracker<?>) target).getTrackerName() + " event: " + error.getMessage(), error);
                break;
            default:
                throw new IllegalStateException("DelayFunction kind " + kind + " is no consumer");
        }
    }

    /**
     * The emitter itself is handed to the ad manager, so whether this Single succeeds or fails,
     * and with what, is decided there.
     */
    @Override
    public final void subscribe(SingleEmitter<Object> emitter) {
        ((FreeWheelAdManager) target).requestAds(emitter, seconds);
    }
}
