/*
 * One class implements many single-method callback interfaces, and the int kind picks the
 * behaviour in apply, fromBundle and test. The methods accept, applyConfig, matchesSignature,
 * startMonitoring and get ignore kind. apply converts an input depending on kind, fromBundle
 * rebuilds one of three Bundleable types from a Bundle, and test filters lifecycle, auth or
 * overlay events. startMonitoring uses a shared atomic flag so that the ANR reporting start-up
 * runs at most once per process.
 */
package app.media;

import android.os.Bundle;

import androidx.compose.ui.platform.k0_2;

import anr.AnrDetector;
import anr.AnrReportSender;

import background.BackgroundRequest;
import background.CloseResultHandler;
import background.ControllerRegistry;
import background.Player;
import background.PlayerUtils;

import com.solraren.android.sdk.ia_2;
import com.solraren.android.sdk.t7_2;

import common.Defaults;

import app.crash.CrashGuard;

import extractor.Holder;

import features.FeatureCheck;

import metadata.TagDecoder;

import mediautil.ResultListener;

import pair.EventPair;

import sdkcore.Flags;

import it.mediaset.lab.consent.kit.RTILabConsentKit;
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

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public final class ActionHandler implements Bundleable.Creator, TagDecoder.SignatureMatcher, ControllerRegistry.ControllerHolder, ResultListener, ia_2, FeatureCheck.Callback, Function, Predicate {
    /**
     * Selects the branch in apply, fromBundle and test. Values without a case of their own fall to
     * each method's default branch.
     */
    public final int kind;

    public ActionHandler(int i) {
        this.kind = i;
    }

    @Override 
    public void accept(Object obj) {
        ((Player) obj).startPlayback();
    }

    @Override 
    public Object apply(Object obj) {
        int i = this.kind;
        boolean z = false;
        switch (i) {
            // Kind 0 maps an Integer to true only for 13 or 14; for example 12 yields false.
            case 0:
                Integer num = (Integer) obj;
                if (num.intValue() == 13 || num.intValue() == 14) {
                    z = true;
                }
                return Boolean.valueOf(z);
            case 1:
                ContentInfo contentInfo = (ContentInfo) obj;
                // The ContentInfo input is not consulted; every call yields a new event named
                // "smilCalled" with a null payload.
                return new PlayerSyncEvent("smilCalled", null);
            case 2:
                MediaItem2 mediaItem2 = (MediaItem2) obj;
                String sessionId = PlayerView.sessionId;
                String[] strArr = mediaItem2.subtitleLanguages;
                // A null language array becomes an empty one, so callers can iterate it without a
                // null check.
                return strArr == null ? new String[0] : strArr;
            default:
                // Any kind other than 0, 1 or 2 returns the first element of an EventPair, cast to
                // SyntheticUserInfo.
                return (SyntheticUserInfo) ((EventPair) obj).first;
        }
    }

    @Override 
    public void applyConfig(Player player, CloseResultHandler.ConnectionResponse connectionResponse) {
        PlayerUtils.configure(player, connectionResponse);
    }

    // Accepts the "COMM" and "MLLT" ids, or their three-letter forms when the first argument is 2.
    @Override
    public boolean matchesSignature(int i, int i2, int i3, int i4, int i5) {
        ActionHandler actionHandler = Holder.INSTANCE;
        // For example, with i equal to 2, the arguments (2, 67, 79, 77, 0) match even though the
        // fourth code is not 77.
        return (i2 == 67 && i3 == 79 && i4 == 77 && (i5 == 77 || i == 2)) ||
                (i2 == 77 && i3 == 76 && i4 == 76 && (i5 == 84 || i == 2));
    }

    @Override 
    public Bundleable fromBundle(Bundle bundle) {
        int i = this.kind;
        // Kind 0 rebuilds a HighlightFilter, kind 1 a track selection, and every other kind a
        // BackgroundRequest.
        if (i == 0) {
            HighlightFilter.Item[] itemArr;
            ArrayList parcelableArrayList = bundle.getParcelableArrayList(HighlightFilter.ITEMS_KEY);
            if (parcelableArrayList == null) {
                // A missing item list yields an empty array rather than null.
                itemArr = new HighlightFilter.Item[0];
            } else {
                HighlightFilter.Item[] itemArr2 = new HighlightFilter.Item[parcelableArrayList.size()];
                for (int i2 = 0; i2 < parcelableArrayList.size(); i2++) {
                    // Each list element is itself a Bundle, decoded by the Item creator, and the
                    // list order is kept.
                    itemArr2[i2] = (HighlightFilter.Item) HighlightFilter.Item.fromBundleCreator.fromBundle((Bundle) parcelableArrayList.get(i2));
                }
                itemArr = itemArr2;
            }
            // Absent keys fall back to a start of 0, an end of -9223372036854775807 and an index
            // of 0.
            return new HighlightFilter(null, itemArr, bundle.getLong(HighlightFilter.START_KEY, 0L), bundle.getLong(HighlightFilter.END_KEY, -9223372036854775807L), bundle.getInt(HighlightFilter.INDEX_KEY, 0));
        } else if (i != 1) {
            int i3 = bundle.getInt(BackgroundRequest.CODE_KEY, 0);
            int i4 = bundle.getInt(BackgroundRequest.FLAGS_KEY, 0);
            String string = bundle.getString(BackgroundRequest.NAME_KEY);
            // Calling getClass on the name makes a missing name fail here with
            // NullPointerException.
            string.getClass();
            String str = BackgroundRequest.INDEX_KEY;
            k0_2.e(bundle.containsKey(str));
            int i5 = bundle.getInt(str);
            Bundle bundle2 = bundle.getBundle(BackgroundRequest.EXTRAS_KEY);
            // Absent extras are replaced by Bundle.EMPTY, so the request never holds null extras.
            return new BackgroundRequest(i3, i4, string, i5, bundle2 == null ? Bundle.EMPTY : bundle2);
        } else {
            TrackGroupCreator groupCreator = TrackGroupInfo.fromBundleCreator;
            Bundle groupBundle = bundle.getBundle(TrackSelection.Selection.TRACK_GROUP_KEY);
            // The track group bundle is required; if it is missing, getClass throws
            // NullPointerException.
            groupBundle.getClass();
            TrackGroupInfo fromBundle = (TrackGroupInfo) groupCreator.fromBundle(groupBundle);
            // Arrays of the group's length are passed as fallbacks for missing index and flag
            // arrays. For a group length of 3 these are {0,0,0} and {false,false,false}.
            return new TrackSelection.Selection(fromBundle, bundle.getBoolean(TrackSelection.Selection.ENABLED_KEY, false),
                    (int[]) Defaults.withDefault(bundle.getIntArray(TrackSelection.Selection.TRACK_INDICES_KEY), new int[fromBundle.length]),
                    (boolean[]) Defaults.withDefault(bundle.getBooleanArray(TrackSelection.Selection.FLAGS_KEY), new boolean[fromBundle.length]));
        }
    }

    // Once enabled, sends pending ANR reports and schedules the ANR check every 500 ms, only on the first call.
    @Override
    public void startMonitoring(boolean z) {
        if (z) {
            // The lock on the sender class serializes concurrent callers. Once a crash has been
            // recorded for that class, the whole start-up is skipped.
            synchronized (AnrReportSender.class) {
                if (!CrashGuard.isReported(AnrReportSender.class)) {
                    try {
                        // The flag is set before the later steps run and is never cleared, so a
                        // start-up that throws part-way is not retried.
                        if (AnrReportSender.running.getAndSet(true)) {
                            return;
                        }
                        if (Flags.isEnabled()) {
                            AnrReportSender.sendAnrReports();
                        }
                        if (!CrashGuard.isReported(AnrDetector.class)) {
                            try {
                                // An initial delay of 0 runs the first check at once.
                                AnrDetector.scheduler.scheduleAtFixedRate(AnrDetector.checkTask, 0L, 500, TimeUnit.MILLISECONDS);
                            } catch (Throwable th) {
                                // A scheduling failure is recorded against the detector only;
                                // reports already sent are unaffected.
                                CrashGuard.reportCrash(AnrDetector.class, th);
                            }
                        }
                    } catch (Throwable th) {
                        CrashGuard.reportCrash(AnrReportSender.class, th);
                    }
                }
            }
        }
    }

    @Override
    public Object get() {
        return t7_2.d();
    }

    @Override
    public boolean test(Object obj) {
        // Kind 8 checks for a destroy lifecycle state and kind 9 for a present auth response.
        // Every other kind treats the input as an overlay event and passes only type 1.
        int i = this.kind;
        if (i == 8) {
            return RTILabConsentKit.isDestroyEvent((RxAllActivityLifecycle.LifecycleState) obj);
        }
        if (i == 9) {
            return ((AuthResponse) obj).isPresent();
        }
        PlayerController.OverlayEvent overlayEvent = (PlayerController.OverlayEvent) obj;
        String str = PlayerView.sessionId;
        return overlayEvent.type == 1;
    }
}
