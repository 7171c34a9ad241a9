/*
 * Callback that receives the ad-break controller once it is created and stores it in the
 * ProxyConfig; when the controller's state resolves to code 0, it wires the controller to the
 * session: the error and ready signals feed the controller, the config becomes its listener, and
 * the player host's event and state streams are subscribed into the session's disposables.
 */
package it.mediaset.lab.player.kit;

import app.hls.Signal;

import ads.AdBreakController;
import ads.AdListener;
import ads.AdCueObserver;
import ads.BreakObserver;
import app.callback.CallbackAdapter;
import app.callback.ResultCallback;
import app.events.EventCodes;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import it.mediaset.lab.analytics.kit.MultiMapper;
import player.PlayerHost;
import app.reactive.MultiStepHandler;
import app.reactive.TaggedCallback;
import app.rx.MultiAction;
import app.sdk.ActionConsumer;

public final class ProxyErrorListener implements ResultCallback<AdListener> {

    public final ProxyConfig config;

    @Override
    public final void onResult(CallbackAdapter result) {
        AdBreakController emitter = (AdBreakController) result.target;
        // Stored before the state check, so adSession is set whatever the state, and
        // ProxyConfig.release can shut it down.
        this.config.adSession = emitter;
        switch (EventCodes.resolve(emitter.state)) {
            case 0: {
                AdBreakController emitter2 = this.config.adSession;
                SessionState state = this.config.components;
                Signal errorSignal = state.errorSignal;
                BreakObserver observer = new BreakObserver(emitter2);
                errorSignal.register(observer);
                Signal readySignal = state.readySignal;
                // The ready signal is recorded as the controller's cue list with its tracker, the
                // pair ProxyConfig.release unregisters.
                emitter2.cueList = readySignal;
                readySignal.register(emitter2.tracker = new AdCueObserver(emitter2));
                // From here ProxyConfig's listener methods receive this controller's ad callbacks.
                this.config.adSession.listeners.add(this.config);

                PlayerHolder timeline = state.timeline;
                PlayerHost host = timeline.host;
                MultiMapper mapper = new MultiMapper(1, host);
                Disposable subscribe = host.eventSubject.map(mapper)
                        .subscribe(
                                new TaggedCallback(3, state),
                                new MultiAction(4, state)
                        );
                // Both host subscriptions join the session's disposables, which
                // ProxyConfig.release clears.
                CompositeDisposable subscribe2 = state.disposables;
                subscribe2.add(subscribe);
                subscribe2.add(timeline.host.stateSubject.subscribe(new ActionConsumer(4, state), new MultiStepHandler(4, state)));
                return;
            }
            case 1: {
                int statusCode = this.config.adSession.errorCode;
                return;
            }
            case 2: {
                int statusCode = this.config.adSession.errorCode;
                return;
            }
            default:
                return;
        }
    }

    public ProxyErrorListener(ProxyConfig config) {
        this.config = config;
    }
}
