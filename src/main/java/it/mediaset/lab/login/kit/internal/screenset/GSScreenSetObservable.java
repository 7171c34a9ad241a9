/*
 * Turns the display of a Gigya screen set into an Rx stream of ScreenSetEvent. Each subscription
 * made on the main thread creates a Listener and hands it to the observer as its Disposable. It
 * then asks Gigya to show the screen set with the stored params, passing in the listener's plugin
 * callback. Screen-load, error, hide and cancel callbacks become Load, Error and Dismiss events
 * tagged with the screen-set id and start page. Only cancellation completes the stream, and
 * disposing the listener stops further events. Subscribing from any other thread fails the
 * observer at once.
 */
package it.mediaset.lab.login.kit.internal.screenset;

import android.os.Looper;

import com.gigya.android.sdk.Gigya;
import com.gigya.android.sdk.GigyaPluginCallback;
import com.gigya.android.sdk.ui.plugin.GigyaPluginEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;
import io.reactivex.disposables.Disposables;

import it.mediaset.lab.login.kit.model.GigyaUser;

import java.util.HashMap;
import java.util.Map;

/**
 * It is a wrapper used to get events from Gigya Screenset
 */
public class GSScreenSetObservable extends Observable<ScreenSetEvent> {

    private static final String TAG = "GSScreenSetObservable";

    /**
     * These are passed unchanged to showScreenSet on every subscription, so all subscribers to one
     * instance share the same map.
     */
    private final Map<String, Object> params;
    private final String screenSetId;
    private final String startPage;

    public GSScreenSetObservable(
            final Map<String, Object> params,
            String screenSetId,
            String startPage
    ) {
        this.params = params;
        this.screenSetId = screenSetId;
        this.startPage = startPage;
    }

    @Override
    public void subscribeActual(final Observer<? super ScreenSetEvent> observer) {
        // On failure, checkMainThread has already called onSubscribe and onError, so returning
        // here keeps onSubscribe from being called a second time.
        if (!checkMainThread(observer)) {
            return;
        }

        final Listener listener = new Listener(observer, screenSetId, startPage);

        // The observer gets its Disposable before the screen set is shown, so it can cancel before
        // the first callback emits.
        observer.onSubscribe(listener);

        Gigya.getInstance().showScreenSet(screenSetId, true, params, listener.gigyaPluginCallback);
    }

    /**
     * Fails the observer with an error unless called on the main thread.
     */
    private boolean checkMainThread(Observer<? super ScreenSetEvent> observer) {
        // A disposed handle is given before onError because Rx requires onSubscribe to come before
        // any other signal to the observer.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            observer.onSubscribe(Disposables.disposed());
            observer.onError(new IllegalStateException("Expected to be called on the main thread but was " + Thread.currentThread().getName()));
            return false;
        }
        return true;
    }

    /**
     * This class is called to listen the Gigya Login Plugin events and return them as Rx Observable to Android UI
     */
    public static final class Listener extends MainThreadDisposable {

        /**
         * The id and page are copied into every emitted event, so subscribers can tell which
         * screen set produced it.
         */
        private final Observer<? super ScreenSetEvent> observer;
        private final String screenSetId;
        private final String startPage;


        // Gigya plugin callback that forwards screen-set events to the observer
        final GigyaPluginCallback gigyaPluginCallback = new GigyaPluginCallback<GigyaUser>() {
            // Login, connection and logout callbacks only call the base behaviour and emit nothing
            // to the observer.
            @Override
            public void onLogin(GigyaUser gigyaAccount) {
                super.onLogin(gigyaAccount);
            }

            @Override
            public void onAfterScreenLoad(GigyaPluginEvent event) {
                super.onAfterScreenLoad(event);
                // dispatchEvent checks isDisposed, so load events do not reach a disposed
                // observer.
                dispatchEvent(LoadScreenSetEvent.create(event.getEventMap(), screenSetId, startPage));
            }

            @Override
            public void onCanceled() {
                super.onCanceled();
                // Cancellation checks disposal before emitting and is the only path that
                // completes the stream.
                if (!isDisposed()) {
                    // A cancelled dismissal has no Gigya event, so it carries an empty map and
                    // sets the cancelled flag to true.
                    observer.onNext(DismissScreenSetEvent.create(true,
                            new HashMap<>(), screenSetId, startPage));
                    observer.onComplete();
                    // Disposing after completion makes dispatchEvent drop any callbacks that
                    // arrive later.
                    dispose();
                }
            }

            @Override
            public void onConnectionAdded() {
                super.onConnectionAdded();
            }

            @Override
            public void onConnectionRemoved() {
                super.onConnectionRemoved();
            }

            @Override
            public void onError(GigyaPluginEvent event) {
                super.onError(event);
                // This factory takes the event map as its last argument, unlike the load and
                // dismiss calls. The stream is not terminated, so events can still follow an
                // error.
                dispatchEvent(ErrorScreenSetEvent.create(screenSetId, startPage, event.getEventMap()));
            }

            @Override
            public void onHide(GigyaPluginEvent event, String reason) {
                super.onHide(event, reason);

                // Hiding emits a dismissal with cancelled set to false but does not complete the
                // stream.
                dispatchEvent(DismissScreenSetEvent.create(false, event.getEventMap(),
                        screenSetId, startPage));
            }

            @Override
            public void onLogout() {
                super.onLogout();
            }
        };

        public Listener(Observer<? super ScreenSetEvent> observer, String screenSetId, String startPage) {
            this.observer = observer;
            this.screenSetId = screenSetId;
            this.startPage = startPage;
        }

        /**
         * This is left empty, so disposing only sets the disposed flag and does not close the
         * screen set.
         */
        @Override
        public void onDispose() {

        }

        /**
         * Events are dropped once the listener is disposed. An exception thrown from the
         * observer's onNext is passed to its onError instead of escaping into the Gigya callback.
         */
        public void dispatchEvent(ScreenSetEvent request) {
            if (isDisposed()) {
                return;
            }
            try {
                observer.onNext(request);
            } catch (Throwable t) {
                observer.onError(t);
            }
        }
    }
}
