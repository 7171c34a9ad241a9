/*
 * Marks content as read through a lifecycle observer. markAsRead waits for both the login token
 * and the remote "readLater" ImageAsset, then packs them into a two-element array. That array
 * goes, with the caller's flag and content, to a ReadLaterResultConsumer on the main thread. Each
 * subscription is held in a CompositeDisposable that onStop clears. Each constructor sets only one
 * of provider or store, so the other stays null.
 */
package it.obvara.tg5.service.readlater;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.BiFunction;

import it.mediaset.lab.sdk.RtiLabSdk;

import app.config.RemoteConfigRepository;

import app.config2.ImageAsset;

import firebase.FirebaseRegistrarAdapter;

import model.ContentInfo;

import app.callback.ReadLaterCallback;

import readlaterapi.ReadLaterProvider;
import readlaterapi.ReadLaterResultConsumer;

import readstatus.ReadStatusManager;

public class ReadLaterService implements DefaultLifecycleObserver {
    public final CompositeDisposable disposables = new CompositeDisposable();

    public ReadLaterProvider provider;
    public ReadLaterCallback store;

    public ReadLaterService(ReadStatusManager readStatusManager) {
        provider = readStatusManager;
    }

    public final void markAsRead(final boolean forceRemoval, final ContentInfo contentInfo) {
        // zip emits only after both sources succeed. An error in either one goes to the
        // FirebaseRegistrarAdapter(0) consumer, and the result consumer never runs.
        Disposable subscription = Single.zip(
                RtiLabSdk.getAppState().getLoginToken(false),
                RemoteConfigRepository.getInstance().fetchValue(ImageAsset.class, "readLater"),
                new BiFunction() {
                    @Override
                    public final Object apply(Object obj, Object obj2) throws Exception {
                        // Index 0 holds the asset url and index 1 the login token; whatever reads
                        // the array must rely on this order.
                        String[] data = new String[2];
                        data[0] = ((ImageAsset)obj2).url;
                        data[1] = (String) obj;
                        return data;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ReadLaterResultConsumer(this, forceRemoval, contentInfo), new FirebaseRegistrarAdapter(0));
        disposables.add(subscription);
    }

    @Override
    public final void onStop(LifecycleOwner lifecycleOwner) {
        // clear disposes pending subscriptions but keeps the container usable, so markAsRead still
        // works after a later restart.
        disposables.clear();
    }

    public ReadLaterService(ReadLaterCallback callback) {
        store = callback;
    }
}
