/*
 * Maps a TokenState to a new SdkResultValue copied from modelFactory, with that state set on it.
 * The returned Observable first runs the session's logout and then emits the result paired with
 * null.
 */
package it.mediaset.lab.sdk.internal.auth;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import it.mediaset.lab.sdk.model.SdkResult;
import it.mediaset.lab.sdk.model.SdkResultValue;

public final class UserModelMapper implements Function {
    public final AuthSession manager;
    public final SdkResult modelFactory;
    public UserModelMapper(AuthSession manager, SdkResult modelFactory) {
        this.manager = manager;
        this.modelFactory = modelFactory;
    }
    @Override
    public final Object apply(Object obj) {
        TokenState tokenState = (TokenState) obj;
        AuthSession manager2 = this.manager;
        SdkResultValue.Builder builder = modelFactory.toBuilder();
        builder.tokenState = tokenState;
        SdkResultValue result = builder.build();
        // andThen subscribes to the pair only after logout completes; if logout fails, the
        // Observable errors and no pair is emitted.
        return manager2.logout().andThen(Observable.just(new androidx.core.util.Pair(result, null)));
    }
}
