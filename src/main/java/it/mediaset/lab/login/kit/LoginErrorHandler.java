/*
 * Serves as either a BiFunction or a Consumer in RxJava chains, and the kind fixed at construction
 * picks the behaviour. As a BiFunction, kind 0 keeps the second argument, and any other kind
 * combines an AuthResponse with an Integer flag. As a Consumer, kinds 0 to 2 pass a Throwable to
 * one of three static handlers, and any other kind drops it. The kind must match the stream the
 * handler is attached to, because a mismatch fails with a ClassCastException.
 */
package it.mediaset.lab.login.kit;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import it.mediaset.lab.login.kit.internal.SegmentationProvider;
import it.mediaset.lab.player.kit.MediaItem2;
import it.mediaset.lab.sdk.AuthResponse;

public final class LoginErrorHandler implements Consumer, BiFunction {
    public final int kind;

    public LoginErrorHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // only the second value is passed on
                return (MediaItem2) obj2;
            default: {
                AuthResponse authResponse = (AuthResponse) obj;
                Integer num = (Integer) obj2;
                // Only a flag of 0 passes authResponse through; any other value, for example 1,
                // replaces it with AuthResponse.EMPTY.
                return num.intValue() != 0 ? AuthResponse.EMPTY : authResponse;
            }
        }
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 0:
                RTILabLoginKit.beginUserFetch$lambda56((Throwable) obj);
                return;
            case 1:
                RTILabLoginKit.clearSession$lambda28((Throwable) obj);
                return;
            case 2:
                SegmentationProvider.storeLastPostalCodeWhenReady$lambda7((Throwable) obj);
                return;
            case 3:
                // the error is ignored
                return;
            default:
                // the error is ignored
                return;
        }
    }
}
