package it.mediaset.lab.sdk.internal.auth;

import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.SdkCallback;
import it.mediaset.lab.sdk.UserProfile;
import it.mediaset.lab.sdk.internal.SyntheticUserInfo;
import app.rx2.ErrorLogConsumer;
import pair.EventPair;
import reactive.SwitchAction;
import it.mediaset.lab.sdk.internal.auth.SwitchFunction;

/**
 * Loads the persisted token state when created, publishes it and then runs the login
 * completable on a background scheduler.
 */
public final class AuthManager2 {

    /**
     * Not read anywhere in this class; instances start no differently whatever its value.
     */
    public static final int IDLE_STATE = 0;

    public final io.reactivex.subjects.a_2<AuthResponse<EventPair<SyntheticUserInfo, Long>>> tokenSubject = new io.reactivex.subjects.a_2<>();
    public final TokenStateStore<EventPair<SyntheticUserInfo, Long>> tokenSingle;
    public final io.reactivex.a0_2<UserProfile> userSingle;
    public final io.reactivex.r_2<Boolean> loggedIn;

    /**
     * The whole load, publish and login chain is built and subscribed here, so creating an
     * instance starts the work at once. No handle to the subscription is kept.
     */
    public AuthManager2(AuthDependencies dependencies) {
        this.tokenSingle = dependencies.personaStateStore;
        this.userSingle = dependencies.userInfoSingle;
        this.loggedIn = dependencies.loggedInFlow;
        final io.reactivex.b_2 loginCompletable = dependencies.loginCompletable;

        // The persisted state is read before the login completable is chained, so the publish step
        // sees the loaded value first.
        io.reactivex.internal.operators.single.c_2 loaded = tokenSingle.load();
        SwitchFunction loadMapper = new SwitchFunction(8, this);
        // falls back to the default response when loading fails
        io.reactivex.internal.operators.single.x_2 mapped = new io.reactivex.internal.operators.single.k_2<>(loaded, loadMapper)
                .k(AuthResponse.EMPTY);
        SdkCallback publisher = new SdkCallback(1, this);
        io.reactivex.internal.operators.single.f_2 published = new io.reactivex.internal.operators.single.f_2<>(mapped, publisher);
        AuthFunction loginMapper = new AuthFunction(1, this);
        // The login completable is chained ahead of the published state, so both belong to one
        // subscription.
        io.reactivex.b_2 pipeline = loginCompletable.e(new io.reactivex.internal.operators.single.o_2<>(published, loginMapper))
                .u(io.reactivex.schedulers.a_2.c)
                .l(new ErrorLogConsumer(1));
        AuthErrorConsumer errorConsumer = new AuthErrorConsumer();
        // Subscribing in the constructor means a failure after this point reaches the error
        // consumer instead of the caller.
        pipeline.s(new SwitchAction(5), errorConsumer);
    }
}
