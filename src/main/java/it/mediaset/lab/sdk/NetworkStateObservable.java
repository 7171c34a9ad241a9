package it.mediaset.lab.sdk;

import io.reactivex.subjects.BehaviorSubject;

import app.reactive.SwitchDispatcher;
import io.reactivex.BackpressureStrategy;
import io.reactivex.internal.operators.observable.e1_2;
import it.mediaset.lab.sdk.internal.NetworkEvent2;
import network.ConnectivityCallback;
import network.NetworkCallbackHolder;
import network.NetworkStateMapper;
import network.NetworkStatePublisher;
import streams.StreamSource;

public final class NetworkStateObservable {
    public static volatile NetworkStateObservable instance;
    public final BehaviorSubject<NetworkEvent2> networkStates = BehaviorSubject.create();

    /**
     * Throws IllegalArgumentException whenever instance is still null.
     */
    public static NetworkStateObservable getInstance() {
        if (instance == null) {
            new Exception("NetworkStateObservable not initialized");
            throw new IllegalArgumentException("NetworkStateObservable must initialize inside RtiLabSdk");
        }
        return instance;
    }

    public NetworkStateObservable(android.content.Context context) {
        NetworkCallbackHolder networkCallbackHolder = new NetworkCallbackHolder();
        android.net.ConnectivityManager connectivityManager = (android.net.ConnectivityManager) context.getSystemService("connectivity");
        networkCallbackHolder.callback = new ConnectivityCallback(networkCallbackHolder, context);
        // Capabilities 12 and 13 are ConnectivityManager's internet and not-restricted flags; only
        // networks with both are reported.
        connectivityManager.registerNetworkCallback(new android.net.NetworkRequest.Builder().addCapability(12).addCapability(13).build(), networkCallbackHolder.callback);
        // LATEST keeps only the newest pending change when the consumer lags, so bursts collapse
        // to the current state.
        BackpressureStrategy strategy = BackpressureStrategy.LATEST;
        Flowable mappedChanges = new io.reactivex.internal.operators.flowable.h_2(networkCallbackHolder.changes.toFlowable(strategy), new NetworkStateMapper(networkCallbackHolder, connectivityManager, context));
        NetworkStatePublisher initialState = NetworkStatePublisher.create(context);
        // The initial snapshot is placed ahead of the callback-driven changes in this source
        // array.
        Flowable combined = new io.reactivex.internal.operators.flowable.b_2(new StreamSource[]{new io.reactivex.internal.operators.flowable.v_2(initialState), mappedChanges});
        Flowable states = new io.reactivex.internal.operators.flowable.f_2(combined);
        new e1_2(states).subscribe(new SwitchDispatcher(2, this));
    }
}
