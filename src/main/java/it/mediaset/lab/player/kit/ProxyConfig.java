/*
 * Adapts an ad-break controller to RxJava: each listener callback becomes an SsaiManagerEvent on a
 * BehaviorSubject, tagged with the ad playing at that moment and the last error. The constructor
 * links the player host's error events with the latest ad event, loadAdsSingle gathers token, OTT
 * info, device id and consent before the ad request step, and ProxyErrorListener sets adSession.
 * release detaches and stops the controller and ends the subscriptions.
 */
package it.mediaset.lab.player.kit;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import ads.AdBreakController;
import ads.AdBreakListener;
import ads.model.Ad;
import ads.model.AdBreak;
import app.callback.CallbackRegistrar;
import app.hls.Signal;
import combiners.PairCombiner;
import ads.AdCue;
import analytics.MultiplexedHandler;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;
import it.mediaset.lab.login.kit.SwitchingHandler;
import it.mediaset.lab.sdk.RtiLabSdk;
import it.mediaset.lab.sdk.SdkStateHolder;
import debug.Debug;
import streaming.manifest.HlsManifest;
import streaming.manifest.ManifestLoader;
import mappers.EventMapper;
import mappers.PredicateFilter;
import mappers.StateMapper;
import util.EventPair;

import java.util.Objects;
import java.util.concurrent.ExecutorService;

public final class ProxyConfig implements AdBreakListener {

    public final SessionState components;
    public final String contentId;
    public AdBreakController adSession;
    public final boolean adsEnabled;
    public final boolean logEvents;
    /**
     * Ad altId paired with its creative asset URI while an ad plays; the URI is dropped at the
     * matching ad end, the whole pair at break end or release.
     */
    public EventPair<String, String> currentAdInfo;
    public Throwable lastError;
    public final CompositeDisposable disposables = new CompositeDisposable();
    @SuppressLint("WrongConstant")
    public final BehaviorSubject<LoadResult> events = BehaviorSubject.createDefault(new SsaiManagerEvent("", null, null));

    @Override
    public final void onAdEnd(Ad ad) {
        String str = ad.altId;
        EventPair<String, String> b2 = this.currentAdInfo;
        // Only a matching altId (case-insensitive) clears the URI; the altId stays, so the end
        // event still names the ad.
        if (b2 != null && b2.first.equalsIgnoreCase(str)) {
            this.currentAdInfo = new EventPair<>(str, null);
        }
        ad.toString();
        emitEvent("onAdvertEnd");
    }

    @Override
    public final void onBreakStart(AdBreak adBreak) {
        Objects.toString(adBreak);
        emitEvent("onAdvertBreakStart");
    }

    @Override
    public final void onAdStart(Ad ad) {
        Objects.toString(ad);
        String str = ad.linear.assetUri;
        // Set before emitting so the start event already carries this ad.
        this.currentAdInfo = new EventPair<>(ad.altId, str);
        emitEvent("onAdvertStart");
    }

    @Override
    public final void onBreakEnd(AdBreak adBreak) {
        Objects.toString(adBreak);
        // Cleared before emitting, so the break-end event carries no ad.
        if (this.currentAdInfo != null) {
            this.currentAdInfo = null;
        }
        emitEvent("onAdvertBreakEnd");
    }

    @Override
    public final void onEvent(Ad ad, String str) {
        emitEvent(str);
        Objects.toString(ad);
    }

    @Override
    public final void onVastLoaded(HlsManifest hlsManifest) {
        Objects.toString(hlsManifest);
        emitEvent("onVastReceived");
    }

    public final void emitEvent(String str) {
        SsaiManagerEvent ssaiManagerEvent;
        // The pair is attached only when its altId is non-empty; e.g. a pair ("", uri) is sent as
        // null.
        if (this.currentAdInfo == null || TextUtils.isEmpty(this.currentAdInfo.first)) {
            ssaiManagerEvent = new SsaiManagerEvent(str, null, this.lastError);
        } else {
            ssaiManagerEvent = new SsaiManagerEvent(str, this.currentAdInfo, this.lastError);
        }
        this.events.onNext(ssaiManagerEvent);
    }

    public ProxyConfig(SessionState sessionState, String str, boolean z, boolean z2) {
        this.components = sessionState;
        this.adsEnabled = z;
        this.logEvents = z2;
        this.contentId = str;
        // Each host error is paired with the latest filtered ad event; withLatestFrom drops errors
        // that arrive before that stream has produced an item. The subscription lives in
        // disposables, so release ends it.
        Observable hide = this.events.filter(new MultiplexedHandler(4)).map(new EventMapper(2));
        this.disposables.add(sessionState.timeline.host.errorEvents.map(new StateMapper(3))
                .withLatestFrom(hide, new PairCombiner())
                .filter(new PredicateFilter(7))
                .subscribe(new SwitchingHandler(6, this)));
    }

    public final io.reactivex.Single loadAdsSingle(String str, String str2) {
        RtiLabSdk.getInstance().getClass();
        Single fetch = RtiLabSdk.getRTILabContext().tokenState(null);
        RtiLabSdk.getInstance().getClass();
        Single firstOrError = SdkStateHolder.observeOttInfo().firstOrError();
        RtiLabSdk.getInstance().getClass();
        io.reactivex.Single defaults = RtiLabSdk.getRTILabContext().deviceId();
        Single firstOrError2 = RtiLabSdk.getInstance().appState.consentEvents.firstOrError();
        StateMapper mapper = new StateMapper(2);
        // If any of the four sources fails, or a first-item stream completes empty, the zipped
        // result becomes "" before ResponseMapper receives it with both strings.
        io.reactivex.Single zipped = Single.zip(fetch, firstOrError, defaults,
                firstOrError2.map(mapper),
                new com.google.android.gms.internal.measurement.d1_2()).onErrorReturnItem("");
        ResponseMapper responseMapper = new ResponseMapper(this, str, str2, 1);
        return zipped.flatMap(responseMapper);
    }

    public final void release() {
        AdBreakController emitter = this.adSession;
        if (emitter != null) {
            // Under the controller's lock: stop it, shut down and drop its scheduler, unregister
            // the cue tracker, cancel its timer and release its ad loader.
            synchronized (emitter) {
                synchronized (emitter) {
                    Debug.trace();
                    emitter.stop();
                    ExecutorService executor = emitter.scheduler;
                    if (executor != null) {
                        executor.shutdown();
                        emitter.scheduler = null;
                    }
                }
                Signal<AdCue> signal = (Signal<AdCue>) emitter.cueList;
                if (signal != null) {
                    signal.unregister(emitter.tracker);
                }
                emitter.tracker = null;
                emitter.cancelTimer();
                ManifestLoader manifestLoader = emitter.adLoader;
                if (manifestLoader != null) {
                    manifestLoader.release();
                    emitter.adLoader = null;
                }
                Debug.trace();
            }
            // Detached after shutdown so this instance gets no further controller callbacks.
            this.adSession.listeners.remove(this);
        }
        if (this.currentAdInfo != null) {
            this.currentAdInfo = null;
        }
        SessionState sessionState = this.components;
        if (sessionState != null) {
            // Session subscriptions are cleared and stay usable, while this instance's own
            // disposables are disposed, so anything added to them later is disposed at once.
            sessionState.disposables.clear();
        }
        this.adSession = null;
        this.lastError = null;
        this.disposables.dispose();
    }
}
