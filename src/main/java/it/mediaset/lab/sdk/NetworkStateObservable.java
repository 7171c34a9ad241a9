package it.mediaset.lab.sdk;

import app.reactive.SwitchDispatcher;

import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;

import io.reactivex.subjects.BehaviorSubject;

import it.mediaset.lab.sdk.internal.NetworkEvent2;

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
        // Every change of the network, starting with the current state; a state equal to the last
        // one is not reported again.
        ReactiveNetwork.observeNetworkConnectivity(context).subscribe(new SwitchDispatcher(2, this));
    }
}
