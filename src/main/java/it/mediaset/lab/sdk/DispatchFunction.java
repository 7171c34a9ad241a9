package it.mediaset.lab.sdk;

import io.reactivex.Single;

import app.background.PageInfoApi;
import conditions.CasePredicate;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import it.mediaset.lab.sdk.internal.auth.AuthSession;
import metrics.DelayFunction;

/**
 * Behavior depends on kind: 0 expects a DeviceIdProvider and returns its cached device info, any
 * other kind expects an AuthSession. A target of the wrong type fails the cast.
 */
public final class DispatchFunction implements Function {
    public final int kind;
    public final Object target;
    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            case 0: {
                DeviceIdProvider deviceIdProvider = (DeviceIdProvider) target;
                String str = (String) obj;
                // The lock makes check-then-assign atomic, so concurrent callers get the same
                // cached instance. Only the first caller's string is used to build it.
                synchronized (deviceIdProvider) {
                    if (deviceIdProvider.cachedDeviceInfo == null) {
                        com.google.firebase.messaging.c0_2 onSubscribe = new com.google.firebase.messaging.c0_2(deviceIdProvider, str);
                        Single created = Single.create(onSubscribe);
                        DelayFunction delayFunction = new DelayFunction(8, deviceIdProvider);
                        Single mapped = created.doOnError(delayFunction);
                        deviceIdProvider.cachedDeviceInfo = mapped.cache();
                    }
                    obj = deviceIdProvider.cachedDeviceInfo;
                }
                return obj;
            }
            default: {
                AuthSession session = (AuthSession) target;
                Observable upstream = (Observable) obj;
                return session.repository.observe().filter(new PageInfoApi(8)).map(new androidx.appcompat.app.m_2()).filter(new CasePredicate(6, session));
            }
        }
    }

    public DispatchFunction(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
