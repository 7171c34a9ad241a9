/*
 * RxJava callbacks chosen by kind, with device as the target. As a Consumer it shows a stream
 * error and resets the player, fails a SettableFuture, drops a tracker error, or parses a metadata
 * map into an AdCue published on the session's readySignal. As a Function it hands continue-watch
 * data to the OVP kit, defers a login task on an HTTP response, or runs a repository step before
 * turning an error into an emitted model.
 */
package app.reactive;

import ads.AdCue;
import com.google.common.util.concurrent.SettableFuture;
import debug.Debug;
import it.obvara.tg5.activity.StreamingActivtiy;
import it.mediaset.lab.analytics.kit.AnalyticsTracker;
import it.mediaset.lab.login.kit.LoginSessionCallable;
import it.mediaset.lab.login.kit.LoginTaskCallable;
import it.mediaset.lab.ovp.kit.RTILabOVPKit;
import it.mediaset.lab.player.kit.ErrorToModelCallable;
import it.mediaset.lab.player.kit.JsonCache;
import it.mediaset.lab.player.kit.SessionState;
import it.mediaset.lab.sdk.internal.LocalContinueWatchData;
import it.mediaset.lab.sdk.internal.auth.AuthManager;
import it.mediaset.lab.sdk.internal.auth.AuthSession;
import okhttp3.Response;

import java.util.Map;
import java.util.Objects;

public final class TaggedCallback implements io.reactivex.functions.Consumer, io.reactivex.functions.Function {
    public final Object device;
    public final int kind;

    public TaggedCallback(int kind, Object device) {
        this.kind = kind;
        this.device = device;
    }

    @Override
    public void accept(Object o) {
        int i = this.kind;
        Object obj = this.device;
        switch (i) {
            case 0: {
                StreamingActivtiy streamingActivtiy = (StreamingActivtiy) obj;
                Throwable throwable = (Throwable) o;
                int i2 = StreamingActivtiy.DEFAULT_FLAG;
                streamingActivtiy.getClass();
                StreamingActivtiy.errorMessage(throwable);
                // The error's message is shown in a dialog, and the player view is reset
                // afterwards.
                streamingActivtiy.showErrorDialog(StreamingActivtiy.errorMessage(throwable));
                streamingActivtiy.resetPlayerView();
                break;
            }
            case 1:
                ((SettableFuture) obj).setException((Throwable) o);
                break;
            case 2: {
                AnalyticsTracker analyticsTracker = (AnalyticsTracker) obj;
                Throwable it = (Throwable) o;
                analyticsTracker.getTrackerName();
                Objects.toString(it);
                break;
            }
            default: {
                SessionState sessionState = (SessionState) obj;
                Map map = (Map) o;
                sessionState.getClass();
                AdCue adCue = null;
                // Each metadata value is cast to String, so a non-string value throws
                // ClassCastException.
                String ymid = (String) map.get("YMID");
                String yseq = (String) map.get("YSEQ");
                String ytyp = (String) map.get("YTYP");
                String ydur = (String) map.get("YDUR");
                String yprg = (String) map.get("YPRG");
                // A full cue needs YMID, YSEQ, YTYP and YDUR. If any of them is missing, only YPRG
                // is used, giving a cue with duration 0. With no YPRG either, nothing is
                // published.
                if (ymid == null || yseq == null || ytyp == null || ydur == null) {
                    if (yprg != null) {
                        adCue = new AdCue(yprg, 0.0f);
                    }
                } else {
                    String positionCode = AdCue.normalize(ytyp);
                    AdCue.CuePosition cuePosition = (AdCue.CuePosition) AdCue.CuePosition.byCode.get(positionCode);
                    // An unknown position code gives no cue, and Debug.trace is called instead.
                    if (cuePosition == null) {
                        Debug.trace();
                    } else {
                        // YSEQ must split on a colon into exactly two parts: 2:5 gives index 2 and
                        // count 5, while 3 or 1:2:3 give no cue.
                        String[] parts = AdCue.normalize(yseq).split(":");
                        if (parts.length != 2) {
                            Debug.trace();
                        } else {
                            // Unparsable sequence numbers fall back to Integer.MAX_VALUE
                            Integer index = Integer.MAX_VALUE;
                            try {
                                index = Integer.valueOf(parts[0]);
                            } catch (Throwable unused) {
                            }
                            int sequenceIndex = index;
                            Integer count = Integer.MAX_VALUE;
                            try {
                                count = Integer.valueOf(parts[1]);
                            } catch (Throwable unused) {
                            }
                            int sequenceCount = count;
                            // A duration that cannot be parsed becomes Float.MAX_VALUE rather than
                            // dropping the cue; 15.5 stays 15.5.
                            String durationText = AdCue.normalize(ydur);
                            Float duration = null;
                            try {
                                duration = Float.valueOf(Float.parseFloat(durationText));
                            } catch (Exception unused) {
                            }
                            if (duration == null) {
                                duration = Float.valueOf(Float.MAX_VALUE);
                            }
                            float durationValue = duration.floatValue();
                            if (durationValue == Float.MAX_VALUE) {
                                durationValue = duration.floatValue();
                            }
                            // Both duration arguments receive the same parsed value.
                            adCue = new AdCue(ymid, sequenceIndex, sequenceCount, cuePosition, duration.floatValue(), durationValue + 0.0f);
                        }
                    }
                }
                // Only a cue that was actually built is published to the session's readySignal.
                if (adCue != null) {
                    sessionState.readySignal.publish(adCue);
                    break;
                }
                break;
            }
        }
    }

    @Override
    public Object apply(Object obj) {
        int i = this.kind;
        Object obj2 = this.device;
        switch (i) {
            case 0:
                // The continue-watch data goes to the OVP kit's static handler together with the
                // kit instance.
                return RTILabOVPKit.handleContinueWatch((RTILabOVPKit) obj2, (LocalContinueWatchData) obj);
            case 1: {
                JsonCache jsonCache = (JsonCache) obj2;
                Response response = (Response) obj;
                jsonCache.getClass();
                // fromCallable runs the LoginTaskCallable only when the Single is subscribed, on
                // whichever thread subscribes.
                return io.reactivex.Single.fromCallable(new LoginTaskCallable(2, jsonCache, response));
            }
            default: {
                AuthSession authSession = (AuthSession) obj2;
                Throwable throwable = (Throwable) obj;
                AuthManager repository = authSession.repository;
                repository.getClass();
                // The error is not rethrown. Completable.defer runs the repository step at
                // subscription, and ErrorToModelCallable then turns the error into an emitted
                // value. If that step fails, its error ends the chain and no model is emitted.
                return io.reactivex.Completable.defer(new LoginSessionCallable(3, repository, null))
                        .andThen(io.reactivex.Observable.fromCallable(new ErrorToModelCallable(2, throwable)));
            }
        }
    }
}
