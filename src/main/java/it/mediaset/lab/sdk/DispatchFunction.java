/*
 * An RxJava Function whose behaviour is chosen by kind. Kind 0 maps a prefix string to the
 * device's cached identity Single. Any other kind ignores its input and maps to the auth
 * repository's stream of usable token states.
 */
package it.mediaset.lab.sdk;

import android.content.Context;

import io.reactivex.Completable;
import io.reactivex.Single;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import it.mediaset.lab.sdk.internal.AndroidIdClientIdProvider;
import it.mediaset.lab.sdk.internal.auth.AuthManager;
import it.mediaset.lab.sdk.internal.auth.AuthSession;

public final class DispatchFunction implements Function {
    public final int kind;
    public final Object target;
    @Override
    public final Object apply(Object obj) {
        // Every kind other than 0 takes the auth branch.
        switch (kind) {
            case 0: {
                DeviceIdProvider deviceIdProvider = (DeviceIdProvider) target;
                String str = (String) obj;
                synchronized (deviceIdProvider) {
                    // The Single is built at most once per provider, under its lock. cache() runs
                    // the deferred lookup on the first subscription only and replays its result to
                    // later subscribers, so only the prefix of the first call is ever used.
                    if (deviceIdProvider.cachedDeviceInfo == null) {
                        // The stored device info when there is one; otherwise one made from this
                        // device's ANDROID_ID behind the prefix, which is stored before it is
                        // emitted.
                        Single<AndroidIdData> created = Single.defer(() -> {
                            AndroidIdData stored = deviceIdProvider.loadDeviceInfo();
                            if (!DeviceIdProvider.isEmpty(stored)) {
                                return Single.just(stored);
                            }
                            Context context = deviceIdProvider.context;
                            AndroidIdData made = DeviceIdProvider.withSourceName(AndroidIdInfo.of(
                                    new AndroidIdClientIdProvider(context).get(), SdkConstants.getAppLabel(context),
                                    System.currentTimeMillis(), context.getPackageName(),
                                    SdkConstants.getVersionName(context), SdkConstants.getVersionCode(context)), str);
                            // The save runs before the identity is emitted, so a failed write ends
                            // the Single with an error instead of a value.
                            return Completable.create(new DeviceIdSaver(deviceIdProvider, made)).andThen(Single.just(made));
                        });
                        deviceIdProvider.cachedDeviceInfo = created.cache();
                    }
                    obj = deviceIdProvider.cachedDeviceInfo;
                }
                return obj;
            }
            default: {
                AuthSession session = (AuthSession) target;
                // The upstream observable is not used; the result depends only on the session's
                // repository.
                Observable upstream = (Observable) obj;
                // Repeats once the repository stores a usable state: a user state that passes
                // validation, or a client state.
                return session.repository.observeStates().filter(AuthResponse::isPresent).map(AuthResponse::get)
                        .filter(state -> state.userUID() != null
                                ? AuthManager.validateTokenState(state).isValid
                                : state.clientId() != null);
            }
        }
    }

    public DispatchFunction(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
