/*
 * Base class for analytics trackers that hold back each event until a completion signal has fired
 * and the current tracker state is read, and then pass it to a subclass hook. init sets up a user
 * stream: present auth responses are mapped and folded with scan against the previous value. Each
 * changed result is published on userInfoSubject and starts a completable. trackerInfoSubject
 * holds the tracker state, which is "unknown" at start and then set by updateStatus. trackEvent
 * and trackMediaEvent wait on getCompletable, read the first state through firstStatusOrFalse,
 * filter it and dispatch, keeping each subscription in disposables.
 */
package it.mediaset.lab.analytics.kit;

import android.content.Context;
import android.text.TextUtils;

import analytics.MultiplexedHandler;
import app.analytics.CombineFunction;
import app.analytics.ContentInfo;
import app.analytics.TrackerInfo;
import app.analytics.TrackerInfoState;
import app.analytics.UserInfo;
import app.analytics2.AnalyticsAdEvent;
import app.analytics2.AnalyticsAdTrackingEvent;
import app.analytics2.AnalyticsEventData;
import app.analytics2.AnalyticsTrackAction;
import app.lifecycle.CallbackDispatcher;
import app.media.DispatchingFactory;
import app.analytics.UserEventInfo;
import app.analytics.UserEventInfoState;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.operators.completable.CompletableEmpty;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.CompletableSubject;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.ConsentState;
import it.mediaset.lab.sdk.RtiLabSdk;
import it.mediaset.lab.sdk.SdkStateHolder;
import it.mediaset.lab.sdk.internal.EmptyActions;
import metrics.DelayFunction;

public abstract class AnalyticsTracker<T> {
    public Context context;
    /**
     * Set only from the constructor argument; updateStatus publishes its state on
     * trackerInfoSubject and leaves this field as it is.
     */
    public boolean active;
    /**
     * Empty when the first constructor is used, which passes "" to init.
     */
    public String playerId;
    public CompositeDisposable disposables;
    public ContentInfo contentInfo;
    public BehaviorSubject<UserInfo> userInfoSubject;
    /**
     * Both track methods read this through getCompletable, so no event is sent before it
     * completes; CompleteAction completes it only if hasComplete is still false.
     */
    public CompletableSubject trackingCompletable;
    /**
     * Always has a value once init has run, because it is created with a default state.
     */
    public BehaviorSubject<TrackerInfo> trackerInfoSubject;
    public String sdkId;
    /**
     * An empty or null value makes the next getDeviceId call load the id again; getSdkId works the
     * same way with sdkId.
     */
    public String deviceId;

    public abstract Completable buildSource(AnalyticsEventData analyticsEventData);

    public abstract String getTrackerName();

    public abstract Completable sendPayload(ConsentState consentState);

    /**
     * Both constructors do all their setup through init; this one has no player id.
     */
    public AnalyticsTracker(Context context, boolean active, ContentInfo contentInfo, Observable<AuthResponse<UserInfo>> user) {
        init(context, user, contentInfo, "", active);
    }

    public AnalyticsTracker(Context context, Observable user, ContentInfo contentInfo, String playerId, boolean active) {
        init(context, user, contentInfo, playerId, active);
    }

    /**
     * Examples: the previous state "notActive" and active true gives "restarted"; the previous
     * "unknown" or "active" and active true gives "active"; active false always gives "notActive".
     * Each call publishes a new state, even when it matches the old one.
     */
    public final void updateStatus(boolean active) {
        String trackerState = active ? "active" : "notActive";
        TrackerInfo trackerInfo = this.trackerInfoSubject.getValue();
        String newState = active && trackerInfo != null && trackerInfo.trackerState().equalsIgnoreCase("notActive")
                ? "restarted" : trackerState;
        BehaviorSubject<TrackerInfo> subject = this.trackerInfoSubject;
        TrackerInfoState.TrackerInfoStateBuilder trackerInfoStateBuilder = new TrackerInfoState.TrackerInfoStateBuilder();
        trackerInfoStateBuilder.hasUserData = Boolean.FALSE;
        trackerInfoStateBuilder.trackerState = newState;
        subject.onNext(trackerInfoStateBuilder.build());
    }

    /**
     * Not final, so a subclass can return a different signal to hold events on.
     */
    public Completable getCompletable() {
        return this.trackingCompletable;
    }

    /**
     * The default hooks do nothing and complete at once. StateMapper kind 0 calls onStop when the
     * state is "restarted", or when it is "active" and the user event needs a user update.
     */
    public Completable onStop() {
        return CompletableEmpty.INSTANCE;
    }

    public Completable onContentStart(AnalyticsTrackAction analyticsTrackAction) {
        return CompletableEmpty.INSTANCE;
    }

    public Completable onAdStart(AnalyticsAdEvent analyticsAdEvent) {
        return CompletableEmpty.INSTANCE;
    }

    public Completable onMediaEvent(AnalyticsAdTrackingEvent analyticsAdTrackingEvent) {
        return CompletableEmpty.INSTANCE;
    }

    /**
     * Every field read by the user pipeline is assigned before the subscribe call at the end,
     * because a source that emits on subscribe runs doOnNext and the flatMap straight away.
     */
    public final void init(Context context, Observable user, ContentInfo contentInfo, String playerId, boolean active) {
        this.context = context;
        this.active = active;
        this.playerId = playerId;
        this.contentInfo = contentInfo;
        this.disposables = new CompositeDisposable();
        this.userInfoSubject = BehaviorSubject.create();
        // Events pass at once unless the tracker gates them (WelredorTracker sets its own signal,
        // completed once its consent payload is sent).
        this.trackingCompletable = CompletableSubject.create();
        this.trackingCompletable.onComplete();
        TrackerInfoState.TrackerInfoStateBuilder trackerInfoStateBuilder = new TrackerInfoState.TrackerInfoStateBuilder();
        trackerInfoStateBuilder.hasUserData = Boolean.FALSE;
        trackerInfoStateBuilder.trackerState = "unknown";
        // firstStatusOrFalse sees "unknown" until updateStatus is first called.
        this.trackerInfoSubject = BehaviorSubject.createDefault(trackerInfoStateBuilder.build());
        // distinctUntilChanged drops repeated scan results, so flatMapCompletable runs only when
        // the accumulated user value changes. Errors go to SwitchConsumer kind 0.
        // A new user first asks for both a consent and a user update; the scan then sets the two
        // flags from the previous user. Each result's user info is published on userInfoSubject.
        Completable userUpdates = user.filter(response -> ((AuthResponse) response).isPresent()).map(new ResultMapper2(0))
                .map(info -> new UserEventInfoState(true, true, (UserInfo) info))
                .scan(new TaggedBiFunction(0, this)).distinctUntilChanged()
                .doOnNext(event -> userInfoSubject.onNext(((UserEventInfo) event).userEventInfo()))
                .flatMapCompletable(new SwitchMapFunction(0, this));
        EmptyActions.EmptyAction onComplete = EmptyActions.EMPTY;
        // The subscription lives in disposables, so it stays active until those are disposed.
        this.disposables.add(userUpdates.subscribe(onComplete, new SwitchConsumer(0, this)));
    }

    public final Single<String> getDeviceId() {
        // A cached non-empty id is returned directly. Otherwise the id is loaded and
        // TaggedConsumer kind 0 keeps the result.
        if (!TextUtils.isEmpty(deviceId)) {
            return Single.just(deviceId);
        }
        Single<String> source = RtiLabSdk.fetchAndroidIdData(context);
        TaggedConsumer mapper = new TaggedConsumer(0, this);
        return source.doOnSuccess(mapper);
    }

    public final Single<String> getSdkId() {
        if (!TextUtils.isEmpty(sdkId)) {
            return Single.just(sdkId);
        }
        // The sdk id is loaded on the io scheduler and its result comes back on the Android main
        // thread.
        RtiLabSdk.getInstance();
        // Unlike getDeviceId, this source has explicit schedulers, so doOnSuccess and the caller
        // both run on the main thread.
        Single<String> source = SdkStateHolder.getSessionState().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        TaggedEventConsumer mapper = new TaggedEventConsumer(0, this);
        return source.doOnSuccess(mapper);
    }

    public final void trackMediaEvent(AnalyticsAdTrackingEvent analyticsAdTrackingEvent) {
        CompositeDisposable disposables = this.disposables;
        // The event waits for getCompletable and then the first tracker status, and is sent only
        // if that status passes the filter. The subscription is kept in disposables, and errors go
        // to CallbackDispatcher kind 3.
        Single<Boolean> status = getCompletable().andThen(firstStatusOrFalse());
        DispatchingFactory filter = new DispatchingFactory(5);
        // A filter that rejects the status leaves the Maybe empty, so MediaEventFunction is never
        // called and the subscription just completes without sending.
        io.reactivex.Maybe<Boolean> filtered = status.filter(filter);
        MediaEventFunction function = new MediaEventFunction(this, analyticsAdTrackingEvent);
        Completable completable = filtered.flatMapCompletable(function);
        EmptyActions.EmptyAction onComplete = EmptyActions.EMPTY;
        disposables.add(completable.subscribe(onComplete, new CallbackDispatcher(3, this)));
    }

    public final void trackEvent(AnalyticsEventData analyticsEventData) {
        CompositeDisposable disposables = this.disposables;
        // Same gate as trackMediaEvent, with its own filter and send function, and DelayFunction
        // kind 3 as the error handler.
        Single<Boolean> status = getCompletable().andThen(firstStatusOrFalse());
        MultiplexedHandler filter = new MultiplexedHandler(3);
        io.reactivex.Maybe<Boolean> filtered = status.filter(filter);
        EventTrackFunction function = new EventTrackFunction(0, this, analyticsEventData);
        // As in trackMediaEvent, nothing is sent when the filter rejects the status.
        Completable completable = filtered.flatMapCompletable(function);
        EmptyActions.EmptyAction onComplete = EmptyActions.EMPTY;
        disposables.add(completable.subscribe(onComplete, new DelayFunction(3, this)));
    }

    public final Single<Boolean> firstStatusOrFalse() {
        // The subject always holds a value, so firstOrError takes the current state at once; any
        // error from this chain or from CombineFunction becomes false instead of reaching the
        // caller's error handler.
        Single<TrackerInfo> firstStatus = this.trackerInfoSubject.distinctUntilChanged().firstOrError();
        CombineFunction mapper = new CombineFunction(0);
        return firstStatus.map(mapper).onErrorReturnItem(Boolean.FALSE);
    }

    /**
     * The base version treats no two users as the same; a subclass can override it to compare
     * them.
     */
    public boolean isSameUser(UserInfo previous, UserInfo current) {
        return false;
    }
}
