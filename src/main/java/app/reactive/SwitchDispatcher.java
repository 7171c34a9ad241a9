/*
 * Packs several unrelated RxJava callbacks into one class. The constructor's selector picks the
 * branch, and target is the object that branch casts and acts on, so each selector must be paired
 * with a target of the matching type. accept handles live-item updates, permission requests and
 * connectivity changes. apply forwards auth results and token states to SDK helpers, or turns an
 * auth error into a session reset followed by an anonymous result.
 */
package app.reactive;

import android.net.NetworkInfo;

import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;
import io.reactivex.Completable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import it.obvara.tg5.bean.section.live.LiveItem;
import it.mediaset.lab.login.kit.LoginSessionCallable;
import it.mediaset.lab.login.kit.RTILabLoginKit;
import it.mediaset.lab.ovp.kit.RTILabOVPKit;
import it.mediaset.lab.sdk.NetworkStateObservable;
import it.mediaset.lab.sdk.internal.EmptyActions;
import it.mediaset.lab.sdk.internal.NetworkStateEvent;
import it.mediaset.lab.sdk.internal.auth.AuthSession;
import it.mediaset.lab.sdk.internal.auth.TokenState;
import it.mediaset.lab.sdk.model.AuthError;
import it.mediaset.lab.sdk.model.SdkResult;
import it.mediaset.lab.sdk.model.SdkResultValue;
import app.permission.PermissionRequester;
import prefs.Preferences2;
import util.EventPair;

public final class SwitchDispatcher implements Consumer, Function {

    /**
     * Chooses the branch in both accept and apply; any value other than 0 or 1 takes the default
     * branch.
     */
    public final int selector;
    public final Object target;

    public SwitchDispatcher(int selector, Object target) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public void accept(Object value) {
        switch (selector) {
            case 0: {
                NetworkAwareActivity activity = (NetworkAwareActivity) target;
                LiveItem item = (LiveItem) value;
                // Both branches notify the activity. The stored live flag is reset to false unless
                // it was already set and the item is non-null with a true response.
                if (Preferences2.getInstance(activity).getPreferences().getBoolean("liveAlreadyNotified", false) && item != null && item.getResponse()) {
                    activity.onLiveChanged(item);
                } else {
                    Preferences2.getInstance(activity).setLiveAlreadyNotified(false);
                    activity.onLiveChanged(item);
                }
                return;
            }
            case 1: {
                PermissionRequester requester = (PermissionRequester) target;
                // Permission checks run on the io scheduler; completion is ignored, and errors go
                // to a TaggedConsumer bound to the requester.
                Completable completable = requester.ensurePermissions().subscribeOn(Schedulers.io());
                completable.subscribe(EmptyActions.EMPTY, new TaggedConsumer(8, requester));
                return;
            }
            default: {
                NetworkStateObservable observable = (NetworkStateObservable) target;
                Connectivity connectionEvent = (Connectivity) value;
                // tipo 1 = connessione wifi
                if (connectionEvent.state() == NetworkInfo.State.DISCONNECTED) {
                    observable.networkStates.onNext(new NetworkStateEvent("noConnection"));
                } else if (connectionEvent.type() == 1) {
                    observable.networkStates.onNext(new NetworkStateEvent("wifi"));
                } else {
                    observable.networkStates.onNext(new NetworkStateEvent("mobileData"));
                }
                return;
            }
        }
    }

    @Override
    public Object apply(Object value) {
        switch (selector) {
            case 0:
                return RTILabLoginKit.handleAuthResult((RTILabLoginKit) target, (SdkResult) value);
            case 1:
                return RTILabOVPKit.requestUserInfo((RTILabOVPKit) target, (TokenState) value);
            default: {
                AuthSession session = (AuthSession) target;
                Throwable throwable = (Throwable) value;
                // Completable.defer delays clearing the stored session until the returned
                // observable is subscribed, not when apply runs.
                LoginSessionCallable clearSession = new LoginSessionCallable(3, session.repository, null);
                Completable clearCompletable = Completable.defer(clearSession);
                // dopo la pulizia della sessione emette un risultato anonimo con l'errore
                SdkResultValue.Builder builder = SdkResult.builder();
                builder.status = SdkResult.AuthStatus.ANONYMOUS;
                builder.isRefreshing = Boolean.TRUE;
                SdkResultValue result = builder.build();
                AuthError error = new AuthError(5, throwable);
                // Subscribers receive one pair of the anonymous, refreshing result and the wrapped
                // error, only after the session clear completes; if clearing fails, the pair is
                // never emitted.
                return clearCompletable.andThen(io.reactivex.Observable.just(new EventPair<>(result, error)));
            }
        }
    }
}
