/*
 * Holds three RxJava mapping steps chosen by the constructor index. Branch 0 forwards a captured
 * track action to the tracker's content-start handling. Branch 1 builds a Solraren event from
 * captured event data, the tracker's version and network and the app name arriving as input; it
 * sends the event inside apply and returns an already-completed Completable. The default branch
 * takes a pair holding the current position, decides whether the stored position counts as
 * finished, and saves or syncs watch progress through an Observable that never fails.
 */
package it.mediaset.lab.analytics.kit;

import android.text.TextUtils;
import android.util.Pair;

import com.solraren.android.Solraren;
import com.solraren.android.api.model.CustomVar;

import app.analytics2.AnalyticsEventData;
import app.analytics2.AnalyticsTrackAction;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import it.mediaset.lab.player.kit.PositionMapper;
import it.mediaset.lab.player.kit.ProgressSyncMapper;
import it.mediaset.lab.player.kit.ContinueWatchManager;
import it.mediaset.lab.player.kit.SaveMapper;
import it.mediaset.lab.player.kit.ProgressSaveAction;
import analytics.SdkAnalyticsTracker;

import java.util.ArrayList;

public final class SolrarenFunction implements Function<Object, Object> {
    public final int switching_field;
    public final Object switch_on;
    public final Object switchingelmt_0;

    public SolrarenFunction(int i, Object obj, Object obj2) {
        this.switching_field = i;
        this.switch_on = obj;
        this.switchingelmt_0 = obj2;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.switching_field) {
            case 0:
                return ((AnalyticsTracker) this.switch_on).onContentStart((AnalyticsTrackAction) this.switchingelmt_0);
            case 1: {
                SdkAnalyticsTracker trackingConfig = (SdkAnalyticsTracker) this.switch_on;
                AnalyticsEventData analyticsEventData = (AnalyticsEventData) this.switchingelmt_0;
                String str = (String) obj;
                // The event name stays empty unless the version is V1, compared ignoring case, and
                // the data's name is non-null.
                String str2 = "";
                String str3 = null;
                if ("V1".equalsIgnoreCase(trackingConfig.getVersion())) {
                    str3 = analyticsEventData.name;
                }
                if (str3 != null) {
                    str2 = str3;
                }
                // Each CustomVar has a fixed slot number and key, and is added only when its value
                // is non-empty, so slots can be skipped; for example, an empty trackId leaves out
                // slot 2 while slot 3 can still appear.
                ArrayList arrayList = new ArrayList();
                if ("V1".equalsIgnoreCase(trackingConfig.getVersion())) {
                    if (!TextUtils.isEmpty(analyticsEventData.name)) {
                        arrayList.add(new CustomVar(1, "id", analyticsEventData.name));
                    }
                    if (!TextUtils.isEmpty(analyticsEventData.trackId)) {
                        // Type, sub type, both categories and title are lowercased; id, content id
                        // and channel keep their case.
                        arrayList.add(new CustomVar(2, "type", analyticsEventData.trackId.toLowerCase()));
                    }
                    if (!TextUtils.isEmpty(analyticsEventData.dataType)) {
                        arrayList.add(new CustomVar(3, "sub_type", analyticsEventData.dataType.toLowerCase()));
                    }
                    if (!TextUtils.isEmpty(analyticsEventData.position)) {
                        arrayList.add(new CustomVar(4, "content_id", analyticsEventData.position));
                    }
                    if (!TextUtils.isEmpty(analyticsEventData.duration)) {
                        arrayList.add(new CustomVar(5, "content_category", analyticsEventData.duration.toLowerCase()));
                    }
                    if (!TextUtils.isEmpty(analyticsEventData.value)) {
                        arrayList.add(new CustomVar(6, "content_sub_category", analyticsEventData.value.toLowerCase()));
                    }
                    if (!TextUtils.isEmpty(trackingConfig.contentInfo.network())) {
                        arrayList.add(new CustomVar(8, "channel", trackingConfig.contentInfo.network()));
                    }
                    if (!TextUtils.isEmpty(analyticsEventData.category)) {
                        arrayList.add(new CustomVar(9, "title", analyticsEventData.category.toLowerCase()));
                    }
                } else {
                    if (!TextUtils.isEmpty(null)) {
                        arrayList.add(new CustomVar(1, "id", null));
                    }
                    if (!TextUtils.isEmpty(null)) {
                        throw null;
                    }
                    if (!TextUtils.isEmpty(null)) {
                        throw null;
                    }
                    // Outside V1 the list can gain only the content_id and channel entries here,
                    // plus the app name below.
                    if (!TextUtils.isEmpty(analyticsEventData.position)) {
                        arrayList.add(new CustomVar(4, "content_id", analyticsEventData.position));
                    }
                    if (!TextUtils.isEmpty(null)) {
                        throw null;
                    }
                    if (!TextUtils.isEmpty(null)) {
                        throw null;
                    }
                    if (!TextUtils.isEmpty(null)) {
                        throw null;
                    }
                    if (!TextUtils.isEmpty(trackingConfig.contentInfo.network())) {
                        arrayList.add(new CustomVar(8, "channel", trackingConfig.contentInfo.network()));
                    }
                    if (!TextUtils.isEmpty(null)) {
                        throw null;
                    }
                    if (!TextUtils.isEmpty(null)) {
                        throw null;
                    }
                    if (!TextUtils.isEmpty(null)) {
                        throw null;
                    }
                }
                // The app name from apply's input fills slot 12 for every version whenever it is
                // non-empty.
                if (!TextUtils.isEmpty(str)) {
                    arrayList.add(new CustomVar(12, "app_name", str));
                }
                Solraren.send(str2, (CustomVar[]) arrayList.toArray(new CustomVar[0]));
                return Completable.complete();
            }
            default: {
                ContinueWatchManager continueWatchManager = (ContinueWatchManager) this.switch_on;
                ContinueWatchManager.WatchData watchData = (ContinueWatchManager.WatchData) this.switchingelmt_0;
                Pair pair = (Pair) obj;
                // Only the pair's second element is read, as the current position in the same unit
                // as the stored position and threshold.
                long longValue = ((Long) pair.second).longValue();
                String mediaId = watchData.getMediaId();
                // The item counts as finished when the current position reaches the stored
                // position minus the media's threshold. With a stored 600000 and a threshold of
                // 30000, a current 580000 qualifies, saves 600000 and clears the cached data;
                // 500000 does not, and is saved as it is.
                boolean z2 = longValue >= ((long) (watchData.getPosition().intValue() - ContinueWatchManager.getThresholdMillis(mediaId)));
                int intValue = z2 ? watchData.getPosition().intValue() : (int) longValue;
                if (z2) {
                    continueWatchManager.cachedData = null;
                }
                Completable completable;
                // A position of zero or less becomes an error; onErrorComplete below turns it into
                // plain completion, so no progress step runs but the completion action still does.
                if (intValue > 0) {
                    // Items marked for deletion take the first active value (firstOrError fails if
                    // the stream ends empty), map it with the position and finished flag, then
                    // sync progress. Other items defer a save with series id, title, chosen
                    // position and stored position.
                    if (watchData.isToBeDeleted()) {
                        Single activeSingle = continueWatchManager.activeStream.firstOrError();
                        PositionMapper positionMapper = new PositionMapper(watchData, intValue, z2);
                        Single mapped = activeSingle.map(positionMapper);
                        ProgressSyncMapper progressSyncMapper = new ProgressSyncMapper(continueWatchManager, watchData, intValue);
                        completable = mapped.flatMapCompletable(progressSyncMapper);
                    } else {
                        completable = Completable.defer(new ProgressSaveAction(continueWatchManager, watchData.getSeriesId(), watchData.getTitle(), intValue, watchData.getPosition().intValue()));
                    }
                } else {
                    completable = Completable.error(new Exception("invalid current position"));
                }
                // onErrorComplete swallows any failure from these steps, SaveMapper then runs on
                // completion, and toObservable gives a stream that emits no items and only
                // completes.
                return completable.onErrorComplete().doOnComplete(new SaveMapper(continueWatchManager, watchData)).toObservable();
            }
        }
    }
}
