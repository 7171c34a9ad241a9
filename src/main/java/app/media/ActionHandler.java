package app.media;

import android.os.Bundle;

import androidx.media3.common.AdPlaybackState;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.Util;
import androidx.media3.extractor.metadata.id3.Id3Decoder;

import util.EventPair;

import it.mediaset.lab.player.kit.ContentInfo;
import it.mediaset.lab.player.kit.MediaItem2;
import it.mediaset.lab.player.kit.PlayerController;
import it.mediaset.lab.player.kit.PlayerSyncEvent;
import it.mediaset.lab.player.kit.PlayerView;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.RxAllActivityLifecycle;
import it.mediaset.lab.sdk.internal.SyntheticUserInfo;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;


/**
 * The kind field selects the branch in apply, fromBundle and test; the other methods ignore it.
 */
public final class ActionHandler implements Bundleable.Creator<Object>, Id3Decoder.FramePredicate, io.reactivex.functions.Consumer, Function, Predicate {
    public final int kind;

    public ActionHandler(int i) {
        this.kind = i;
    }

    @Override 
    public void accept(Object obj) {
        Util.handlePlayButtonAction((Player) obj);
    }

    @Override 
    public Object apply(Object obj) {
        int i = this.kind;
        boolean z = false;
        switch (i) {
            case 0:
                Integer num = (Integer) obj;
                // True only for the values 13 and 14.
                if (num.intValue() == 13 || num.intValue() == 14) {
                    z = true;
                }
                return Boolean.valueOf(z);
            case 1:
                ContentInfo contentInfo = (ContentInfo) obj;
                // The ContentInfo is ignored; each call returns a new "smilCalled" sync event with
                // a null payload.
                return new PlayerSyncEvent("smilCalled", null);
            case 2:
                MediaItem2 mediaItem2 = (MediaItem2) obj;
                String sessionId = PlayerView.sessionId;
                String[] strArr = mediaItem2.subtitleLanguages;
                // Null subtitle languages become an empty array, so callers can iterate without a
                // null check.
                return strArr == null ? new String[0] : strArr;
            default:
                // Kinds other than 0 to 2 return the first element of the EventPair.
                return (SyntheticUserInfo) ((EventPair) obj).first;
        }
    }

    public void applyConfig(Object player, Object connectionResponse) {
        // Was media3-session's own step over its package-private connection response.
        throw new UnsupportedOperationException();
    }

    // Accepts the "COMM" and "MLLT" ids, or their three-letter forms when the first argument is 2.
    @Override
    public boolean evaluate(int i, int i2, int i3, int i4, int i5) {
        return (i2 == 67 && i3 == 79 && i4 == 77 && (i5 == 77 || i == 2)) ||
                (i2 == 77 && i3 == 76 && i4 == 76 && (i5 == 84 || i == 2));
    }

    @Override 
    public Object fromBundle(Bundle bundle) {
        // What the library steps of this method did:
        // Kind 0 rebuilds a HighlightFilter. A missing item list gives an empty array, and each
        // item bundle is decoded by the Item creator. Start defaults to 0 and index to 0.
        // Kinds other than 0 and 1 rebuild a BackgroundRequest. The name is required (getClass
        // throws on null), the index key must be present, and missing extras become
        // Bundle.EMPTY.
        int i = this.kind;
        // Kind 0 rebuilds an AdPlaybackState. A missing item list gives no ad groups; start
        // defaults to 0 and index to 0.
        if (i == 0) {
            return AdPlaybackState.fromBundle(bundle);
        } else if (i != 1) {
            // Was media3-session's own ConnectionRequest creator, package-private in media3 1.4.1.
            throw new UnsupportedOperationException();
        } else {
            // Kind 1 requires the track group bundle. Missing indices or flags default to
            // zero-filled arrays as long as the group.
            return Tracks.Group.fromBundle(bundle);
        }
    }

    // Once enabled, sends pending ANR reports and schedules the ANR check every 500 ms, only on the first call.
    public void startMonitoring(boolean z) {
        // What the library steps of this method did:
        // Skipped once a crash has been recorded for the sender; any throwable is reported
        // instead of propagated.
        // The flag is set before anything can fail, so a start that throws is not
        // retried.
        // Scheduling is guarded on its own, so a failure here is recorded against
        // AnrDetector only.
        // Was the Facebook SDK's own ANR feature callback (ANRHandler.start); anr.AnrReportSender
        // and anr.AnrDetector hold its steps.
        throw new UnsupportedOperationException();
    }

    public Object get() {
        // Was the error analysis SDK's own supplier, under a renamed type no guess identifies.
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean test(Object obj) {
        int i = this.kind;
        // Kind 8 matches destroy events of the activity lifecycle.
        if (i == 8) {
            return obj == RxAllActivityLifecycle.LifecycleState.DESTROY;
        }
        if (i == 9) {
            return ((AuthResponse) obj).isPresent();
        }
        // Every other kind treats the input as an OverlayEvent and matches only type 1.
        PlayerController.OverlayEvent overlayEvent = (PlayerController.OverlayEvent) obj;
        String str = PlayerView.sessionId;
        return overlayEvent.type == 1;
    }
}
