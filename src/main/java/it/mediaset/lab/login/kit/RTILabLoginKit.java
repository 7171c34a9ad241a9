package it.mediaset.lab.login.kit;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.gigya.android.sdk.Gigya;
import com.gigya.android.sdk.GigyaLogger;
import com.gigya.android.sdk.GigyaLoginCallback;
import com.gigya.android.sdk.api.GigyaApiResponse;
import com.gigya.android.sdk.network.GigyaError;
import com.gigya.android.sdk.session.SessionInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import it.mediaset.lab.login.kit.internal.GSRequestException;
import it.mediaset.lab.login.kit.internal.LoginKitUtils;
import it.mediaset.lab.login.kit.internal.SegmentationProvider;
import it.mediaset.lab.login.kit.internal.screenset.DismissScreenSetEvent;
import it.mediaset.lab.login.kit.internal.screenset.ErrorScreenSetEvent;
import it.mediaset.lab.login.kit.internal.screenset.GSScreenSetObservable;
import it.mediaset.lab.login.kit.internal.screenset.LoadScreenSetEvent;
import it.mediaset.lab.login.kit.internal.screenset.ScreenSetEvent;
import it.mediaset.lab.login.kit.model.GigyaUser;
import it.mediaset.lab.login.kit.model.PendingRegistrationCache;
import it.mediaset.lab.login.kit.model.RTILabIdToken;
import it.mediaset.lab.login.kit.model.RTILabUserWithInfo;
import it.mediaset.lab.sdk.AnalyticsTracker;
import it.mediaset.lab.sdk.BaseKit;
import it.mediaset.lab.sdk.IdentityProvider;
import it.mediaset.lab.sdk.RtiLabSdk;
import it.mediaset.lab.sdk.SdkComponents;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.PreEvent;
import it.mediaset.lab.sdk.RxAllActivityLifecycle;
import it.mediaset.lab.sdk.SegmentationInfo;
import it.mediaset.lab.sdk.TrustedApps;
import it.mediaset.lab.sdk.UserAuthHandler;
import it.mediaset.lab.sdk.UserNotLoggedException;
import it.mediaset.lab.sdk.internal.AutoValueAdapterFactory;
import it.mediaset.lab.sdk.internal.NullSafe;
import it.mediaset.lab.sdk.internal.auth.TokenData;
import it.mediaset.lab.sdk.internal.auth.TokenState;
import it.mediaset.lab.sdk.model.RTILabUser;
import it.mediaset.lab.sdk.model.SdkResult;
import it.mediaset.lab.sdk.model.UserSignature;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import util.EventPair;
import okhttp3.Request;

import app.screen.AlertScreen;
import app.screen.BrowseScreen;
import app.screen.CardScreen;
import app.screen.DetailScreen;
import app.screen.EditScreen;
import app.screen.FormScreen;
import app.screen.GridScreen;
import app.screen.HomeScreen;
import app.screen.JumpScreen;
import app.screen.KeyScreen;

/**
 * Main entry point for the entire login kit.
 */
public class RTILabLoginKit extends BaseKit<RTILabLoginKitConfig> implements UserAuthHandler, IdentityProvider {


    private static final String TAG = "RTILabLoginKit";

    public static final class NotifyLoginUnavailableException extends Exception {
    }

    /**
     * Returns the default instance.
     */
    public static RTILabLoginKit getInstance() {
        return RtiLabSdk.getKit(RTILabLoginKit.class);
    }

    private Gigya gs;
    private final Gson gson;

    private long sessionDuration;
    private long sessionRefreshInterval;
    private Long lastRefreshSessionTime;
    private boolean initFromCacheDone;
    @Nullable
    private volatile UserSignature currentSignature;
    @Nullable
    private volatile RTILabUser currentUser;
    @Nullable
    private volatile Long accountInfoTtl;
    private volatile long accountInfoTtlExpiration = TimeUnit.DAYS.toSeconds(1); //in seconds

    @Nullable
    private volatile Long verifyLoginTtl;
    private volatile long verifyLoginTtlExpiration;
    private volatile long verifyLoginTtlDuration = 86400000L; //in millis: 24h

    private volatile boolean currentIsPendingRegistration;

    private UserInfoCacheStore sharedPrefsUserWithInfoStorage;
    private PendingRegistrationCacheStore sharedPrefsPendingRegistrationInfoStorage;

    @NonNull
    private final BehaviorSubject<AuthResponse<RTILabIdToken>> idTokenEnrichedSubject = BehaviorSubject.createDefault(AuthResponse.EMPTY);
    @NonNull
    private final BehaviorSubject<AuthResponse<String>> screenSetVisibleSubject = BehaviorSubject.createDefault(AuthResponse.EMPTY);

    private Disposable userDisposable;
    private final PublishSubject<Object> loggedOutSubject = PublishSubject.create();
    private Disposable appStatusDisposable;
    private String gigyaNotifyLoginEndpoint;
    private OkHttpClient okHttpClient;
    private CompositeDisposable refreshSessionDisposable;
    private EditScreen homeUser;
    private boolean ssoEnabled;
    private volatile boolean gigyaDebug;
    private KeyScreen verifyEmail;
    private CardScreen editProfile;
    private JumpScreen selectPersona;
    private HomeScreen resetPin;
    private DetailScreen emailVerified;
    private AlertScreen afterLogin;
    private FormScreen login;
    private GridScreen purchase;
    private BrowseScreen completeRegistration;

    private SegmentationProvider segmentationProvider;

    // Turns the events of a shown screenSet into its dismiss event, handling the session change first.
    private final Function<Observable<ScreenSetEvent>, Single<DismissEvent>> dismissHandlerTransformer =
            screenSetEvents -> Single.defer(() -> {
                // The session is read when the screenSet is subscribed, so the dismiss handling
                // can tell whether the screenSet replaced it.
                final SessionInfo originalSession = gs.getSession();
                return screenSetEvents.ofType(DismissScreenSetEvent.class)
                        .firstOrError()
                        .flatMap(dismissEvent -> handleScreenSetDismiss(this, originalSession, dismissEvent));
            });

    /**
     * The dismiss step of {@link #dismissHandlerTransformer}, with the session read when the
     * screenSet was subscribed.
     */
    public static Single<DismissEvent> handleScreenSetDismiss(final RTILabLoginKit kit, @Nullable final SessionInfo originalSession, final DismissScreenSetEvent dismissEvent) {
        return kit.handleScreenSetDismiss(dismissEvent.cancelled(), originalSession,
                                dismissEvent.screenSetId(), dismissEvent.startPage(), dismissEvent.eventData());
    }


    public RTILabLoginKit(Context context, SdkComponents auth, AnalyticsTracker konf) {
        super(context, auth, konf);
        GsonBuilder builder = new GsonBuilder()
                .registerTypeAdapterFactory(new AutoValueAdapterFactory());
        gson = builder.create();
    }

    @Override
    public Completable initialize() {
        return Completable.fromCallable(() -> {
            Gigya.setApplication((Application) getContext());
            Gigya.secureActivityWindow(true);
            gs = Gigya.getInstance(GigyaUser.class);
            okHttpClient = getInternalBridge().httpClient;
            refreshSessionDisposable = new CompositeDisposable();
            return Completable.complete();
        }).andThen(initStorage())
                .andThen(setUserAuthHandler());
    }

    @Override
    public Completable setup(RTILabLoginKitConfig config) {
        return initialization(config)
                .andThen(checkInitialSession())
                .doOnComplete(() -> onSetupComplete(this));
    }

    /**
     * The completion step of {@link #setup}: starts observing the app status and the user.
     */
    public static void onSetupComplete(final RTILabLoginKit kit) {
        kit.observeAppStatus();
        kit.observeUser();
    }

    /**
     * The Gigya setup step of {@link #initialize} (the body of its {@code Completable.fromCallable}),
     * under the name the SDK's deferred task (app.sdk.SdkTaskCallable kind 1) calls.
     */
    public static Completable j0(final RTILabLoginKit kit) {
        Gigya.setApplication((Application) kit.getContext());
        Gigya.secureActivityWindow(true);
        kit.gs = Gigya.getInstance(GigyaUser.class);
        kit.okHttpClient = kit.getInternalBridge().httpClient;
        kit.refreshSessionDisposable = new CompositeDisposable();
        return Completable.complete();
    }

    /**
     * The completion step that {@link #setup} and {@link #initializeOffline} share, under the name
     * the session's completion action (app/session/events/CompletionAction kind 1) calls.
     */
    public static void runCompletionAction(final RTILabLoginKit kit) {
        onSetupComplete(kit);
    }

    /**
     * The dismiss step of a shown screenSet ({@link #dismissHandlerTransformer}).
     */
    public static Single<DismissEvent> buildDismissEvents(final RTILabLoginKit kit, final Observable<ScreenSetEvent> screenSetEvents) throws Exception {
        return kit.dismissHandlerTransformer.apply(screenSetEvents);
    }


    @Override
    public Completable initializeOffline(RTILabLoginKitConfig config) {
        return initStorage()
                .andThen(setupConfig(config))
                .andThen(setUserAuthHandler())
                .andThen(Completable.defer(this::checkInitialSessionOffline))
                .doOnComplete(() -> {
                    observeAppStatus();
                    observeUser();
                });
    }

    @Override
    public boolean needsReinit() {
        return true;
    }


    private Completable initialization(RTILabLoginKitConfig config) {
        return setupConfig(config)
                .andThen(Completable.defer(() -> {
                    if (TextUtils.isEmpty(config.cname())) {
                        // The cname is passed to Gigya only when configured.
                        gs.init(config.apiKey(), config.apiDomain());
                    } else {
                        gs.init(config.apiKey(), config.apiDomain(), config.cname());
                    }
                    GigyaLogger.setDebugMode(false);
                    return Completable.complete();
                }));
    }

    /**
     * The deferred step of {@link #initialization}: Gigya is set up with the configured API key
     * and domain, and the cname only when one is configured.
     */
    public static Completable initTokenIfNeeded$lambda10(final RTILabLoginKit kit, final RTILabLoginKitConfig config) {
        if (TextUtils.isEmpty(config.cname())) {
            kit.gs.init(config.apiKey(), config.apiDomain());
        } else {
            kit.gs.init(config.apiKey(), config.apiDomain(), config.cname());
        }
        GigyaLogger.setDebugMode(false);
        return Completable.complete();
    }

    private Completable checkInitialSession() {
        return Completable.defer(() -> {
            if (hasValidGSSession()) {
                return refreshUser(false)
                        .flatMapCompletable(this::dispatchAccountEvent);
            }
            return dispatchAccountEvent(SdkResult.builder()
                    .status(SdkResult.AuthStatus.ANONYMOUS)
                    .build());
        });
    }

    private Completable checkInitialSessionOffline() {
        return initUserFromCache()
                .andThen(determineCurrentAccountEvent())
                .flatMapCompletable(this::dispatchAccountEvent);
    }

    /**
     * Retrieves the id token of the current session.
     *
     * @param logoutOnError if true, a failure logs the user out.
     * @return A {@link Single} with the token.
     */
    @Override
    public Single<String> idToken(final boolean logoutOnError) {
        return ready()
                .andThen(retrieveIdToken(false))
                .doOnError((Throwable throwable) -> {
                    Object error = throwable;
                    if (logoutOnError) {
                        if (throwable instanceof GSRequestException) {
                            GSRequestException requestException = (GSRequestException) throwable;
                            if (requestException.error() != null) {
                                error = requestException.error().getLocalizedMessage() + " - code: " + requestException.error().getErrorCode();
                            }
                        }
                        Objects.toString(error);
                        doLogout().subscribe(() -> {
                        }, logoutError -> {
                        });
                    }
                });
    }

    /**
     * Retrieves the session-bound enriched id token.
     *
     * @return A {@link Single} with the token.
     */
    public Single<String> idTokenEnriched() {
        return ready()
                .andThen(retrieveIdToken(true));
    }

    private Single<String> retrieveIdToken(final boolean withName) {
        return Single.defer(() -> {
            if (!hasValidGSSession()) {
                return Single.error(new Throwable("There is no valid session. You must be logged to obtain idToken."));
            }
            // the cached token is used while not expired and, when needed, enriched
            return idTokenEnrichedSubject
                    .firstOrError()
                    .filter(AuthResponse::isPresent)
                    .map(AuthResponse::get)
                    .filter(RTILabLoginKit::isTokenNotExpired)
                    .filter(token -> !withName || token.enriched())
                    .toSingle()
                    .onErrorResumeNext(getIdTokenFromGS(withName))
                    .doOnSuccess(freshToken -> handleIdToken(this, freshToken))
                    .map(RTILabIdToken::value);
        });
    }

    private void retrieveIdTokenStore(final RTILabIdToken freshToken) {
        idTokenEnrichedSubject.onNext(new AuthResponse<>(freshToken));
    }

    /**
     * The store step of {@link #retrieveIdToken}: the fresh token becomes the cached one.
     */
    public static void handleIdToken(final RTILabLoginKit kit, final RTILabIdToken freshToken) {
        kit.retrieveIdTokenStore(freshToken);
    }

    /**
     * A cached id token is used while its expiration lies ahead.
     */
    public static boolean isTokenNotExpired(final RTILabIdToken token) {
        return token.expiration() > System.currentTimeMillis();
    }

    private Single<RTILabIdToken> getIdTokenFromGS(final boolean withName) {
        final HashMap<String, Object> params = new HashMap<>();
        if (withName) {
            params.put("fields", "firstName,lastName");
        }
        return LoginKitUtils.sendGSRequest(gs, "accounts.getJWT", params)
                .map(response -> parseIdToken(withName, response))
                .doAfterTerminate(this::updateUserInfo);
    }


    /**
     * Triggers an account refresh and dispatches the resulting account event.
     *
     * @return a Completable.
     */
    public Completable refreshAccountInfo() {
        return refreshUser(true)
                .flatMapCompletable(this::dispatchAccountEvent);
    }

    /**
     * Reads the account again and gives its signature; fails when no user is signed in.
     */
    @Override
    public Single<UserSignature> refreshUsersignature() {
        return refreshUser(true).flatMap(event -> event.signature() != null
                ? Single.just(event.signature())
                : Single.error(new UserNotLoggedException()));
    }


    /**
     * Retrieves the current segmentation info
     */
    @Override
    public Single<AuthResponse<SegmentationInfo>> segmentationInfo(boolean forceRefresh) {
        SegmentationProvider segmentationProvider = this.segmentationProvider;
        return segmentationProvider == null ?
                Single.just(AuthResponse.EMPTY) : segmentationProvider.getSegmentationInfo(forceRefresh);
    }

    //region "ScreenSet"

    /**
     * Shows the afterLogin ScreenSet.
     *
     * @return a RxJava Single with the dismiss event.
     */
    public Single<DismissEvent> showAfterLoginScreenSet() {
        return showAfterLoginScreenSet(null);
    }


    /**
     * Shows the afterLogin ScreenSet with injected parameters.
     *
     * @param parameters: Map of parameters to inject in screenSet.
     * @return a RxJava Single with the dismiss event.
     */
    public Single<DismissEvent> showAfterLoginScreenSet(@Nullable Map<String, Object> parameters) {
        return ready()
                .andThen(showScreenSet(
                        afterLogin.getScreenSetId(),
                        afterLogin.getStartScreen(),
                        parameters)
                        .to(dismissHandlerTransformer));
    }

    /**
     * Shows the resetPin ScreenSet.
     *
     * @return a RxJava Single with the dismiss event.
     */
    public Single<DismissEvent> showResetPin() {
        return showResetPin(null);
    }


    /**
     * Shows the resetPin ScreenSet with injected parameters.
     *
     * @return a RxJava Single with the dismiss event.
     */
    public Single<DismissEvent> showResetPin(Map<String, Object> parameters) {
        return Single.defer(() -> showScreenSet(
                resetPin.getScreenSetId(),
                resetPin.getStartScreen(),
                parameters).to(dismissHandlerTransformer));
    }


    /**
     * The deferred body of {@link #showResetPin(Map)}: shows the resetPin screenSet and waits for
     * its dismiss event.
     */
    public static Single<DismissEvent> showResetPinScreenSet$lambda31(final RTILabLoginKit kit, final Map<String, Object> parameters) {
        return kit.showScreenSet(kit.resetPin.getScreenSetId(), kit.resetPin.getStartScreen(), parameters)
                .to(kit.dismissHandlerTransformer);
    }

    /**
     * The deferred body of {@link #showEditProfile(Map)}: shows the editProfile screenSet and
     * waits for its dismiss event.
     */
    public static Single<DismissEvent> showEditProfileScreenSet$lambda31(final RTILabLoginKit kit, final Map<String, Object> parameters) {
        return kit.showScreenSet(kit.editProfile.getScreenSetId(), kit.editProfile.getStartScreen(), parameters)
                .to(kit.dismissHandlerTransformer);
    }

    /**
     * Shows the editProfile ScreenSet.
     *
     * @return a RxJava Single with the dismiss event.
     */
    public Single<DismissEvent> showEditProfile() {
        return showEditProfile(null);
    }


    /**
     * Shows the editProfile ScreenSet with injected parameters.
     *
     * @param parameters: Map of parameters to inject in screenSet.
     * @return a RxJava Single with the dismiss event.
     */
    public Single<DismissEvent> showEditProfile(Map<String, Object> parameters) {
        return Single.defer(() -> showScreenSet(
                editProfile.getScreenSetId(),
                editProfile.getStartScreen(),
                parameters).to(dismissHandlerTransformer));
    }

    /**
     * Shows the emailVerified ScreenSet.
     *
     * @return a RxJava Single with the dismiss event.
     */
    public Single<DismissEvent> showEmailVerified() {
        return showEmailVerified(null);
    }


    /**
     * Shows the emailVerified ScreenSet with injected parameters.
     *
     * @param parameters: Map of parameters to inject in screenSet.
     * @return a RxJava Single with the dismiss event.
     */
    public Single<DismissEvent> showEmailVerified(Map<String, Object> parameters) {
        return Single.defer(() -> showScreenSet(
                emailVerified.getScreenSetId(),
                emailVerified.getStartScreen(),
                parameters).to(dismissHandlerTransformer));
    }


    /**
     * Shows the purchase ScreenSet.
     *
     * @param subscription - A string identifier of the subscription to buy
     * @param subscribeSource - A string identifier of the subscription source
     * @return a RxJava Single with the dismiss event.
     */
    public Single<DismissEvent> showPurchase(String subscription, String subscribeSource) {
        final Map<String, Object> params = new HashMap<String, Object>() {
            {
                put("subscription", subscription);
                put("subscribeSource", subscribeSource);
            }
        };
        return Single.defer(() -> showScreenSet(
                purchase.getScreenSetId(),
                purchase.getStartScreen(),
                params).to(dismissHandlerTransformer));
    }

    /**
     * Shows the login ScreenSet.
     *
     * @return a RxJava Single with the dismiss event or an UnavailableException.
     */
    public Single<DismissEvent> showLogin() {
        return showLogin(null);
    }


    /**
     * Shows the login ScreenSet with injected parameters.
     *
     * @param parameters: Map of parameters to inject in screenSet.
     * @return a RxJava Single with the dismiss event.
     */
    public Single<DismissEvent> showLogin(Map<String, Object> parameters) {
        return Single.defer(() -> {
            if (ssoEnabled) {
                return showSSOLogin(parameters);
            }
            return showScreenSet(login.getScreenSetId(), login.getStartScreen(), parameters)
                    .to(dismissHandlerTransformer);
        });
    }


    /**
     * Shows a ScreenSet with dynamic startScreen
     *
     * @param startScreen: the screen to start
     * @param screenSetId: the screenSet to show
     * @return a RxJava Single with the dismiss event.
     */
    public Single<DismissEvent> showScreenSetWithParam(String startScreen, String screenSetId) {
        return showScreenSetWithParameters(screenSetId, startScreen, null).to(dismissHandlerTransformer);
    }

    /**
     * Shows a ScreenSet with dynamic startScreen and injected parameters.
     *
     * @param startScreen: the screen to start
     * @param screenSetId: the screenSet to show
     * @param parameters: Map of parameters to inject in screenSet.
     * @return a RxJava Single with the dismiss event.
     */
    public Single<DismissEvent> showScreenSetWithParam(String startScreen, String screenSetId, Map<String, Object> parameters) {
        return showScreenSetWithParameters(screenSetId, startScreen, parameters).to(dismissHandlerTransformer);
    }

    /**
     * Shows the homeUser ScreenSet.
     *
     * @return a RxJava Single with the dismiss event.
     */
    public Single<DismissEvent> showHomeUser() {
        return showHomeUser(null);
    }


    /**
     * Shows the homeUser ScreenSet with injected parameters.
     *
     * @param parameters: Map of parameters to inject in screenSet.
     * @return a RxJava Single with the dismiss event.
     */
    public Single<DismissEvent> showHomeUser(Map<String, Object> parameters) {
        return Single.defer(() -> showScreenSet(
                homeUser.getScreenSetId(),
                homeUser.getStartScreen(),
                parameters).to(dismissHandlerTransformer));
    }


    /**
     * Shows the verifyEmail ScreenSet.
     *
     * @return a RxJava Single with the dismiss event.
     */
    public Single<DismissEvent> showVerifyEmail() {
        return showVerifyEmail(null);
    }


    /**
     * Shows the verifyEmail ScreenSet with injected parameters.
     *
     * @param parameters: Map of parameters to inject in screenSet.
     * @return a RxJava Single with the dismiss event.
     */
    public Single<DismissEvent> showVerifyEmail(Map<String, Object> parameters) {
        return Single.defer(() -> showScreenSet(
                verifyEmail.getScreenSetId(),
                verifyEmail.getStartScreen(),
                parameters).to(dismissHandlerTransformer));
    }


    /**
     * Shows the selectPersona ScreenSet.
     *
     * @return a RxJava Single with the dismiss event.
     */
    public Single<DismissEvent> showSelectPersona() {
        return showSelectPersona(null);
    }


    /**
     * Shows the selectPersona ScreenSet with injected parameters.
     *
     * @param parameters: Map of parameters to inject in screenSet.
     * @return a RxJava Single with the dismiss event.
     */
    public Single<DismissEvent> showSelectPersona(Map<String, Object> parameters) {
        return Single.defer(() -> showScreenSet(
                selectPersona.getScreenSetId(),
                selectPersona.getStartScreen(),
                parameters).to(dismissHandlerTransformer));
    }

    /**
     * Shows the completeRegistration ScreenSet.
     *
     * @return a RxJava Single with the dismiss event.
     */
    public Single<DismissEvent> showCompleteRegistrationScreenSet() {
        return Single.defer(() -> showScreenSet(
                completeRegistration.getScreenSetId(),
                completeRegistration.getStartScreen(),
                null).to(dismissHandlerTransformer));
    }


    /**
     * Tries an SSO for a valid session.
     * For trusted apps the SSO result is dispatched directly,
     * otherwise the afterLogin ScreenSet is shown.
     *
     * @return a RxJava Single with the dismiss event.
     */
    private Single<DismissEvent> showSSOLogin(@Nullable Map<String, Object> parameters) {
        return LoginKitUtils.addContextMapForSSO(gson, getContext(), parameters != null ? parameters : new HashMap<>())
                .flatMap(this::performSSO)
                .flatMap((GigyaUser user) -> showSsoLoginScreenSet(this, parameters, user));
    }

    /**
     * The step of {@link #showSSOLogin} after the SSO: the dismiss event of a trusted app, or the
     * afterLogin screenSet.
     */
    public static Single<DismissEvent> showSsoLoginScreenSet(final RTILabLoginKit kit, @Nullable final Map<String, Object> parameters, final GigyaUser user) {
        return kit.afterSso(parameters, user);
    }

    private Single<DismissEvent> afterSso(@Nullable final Map<String, Object> parameters, final GigyaUser user) {
        Context context = getContext();
        // Trusted packages skip the afterLogin screenSet and get a non-cancelled
        // dismiss event directly.
        if (TrustedApps.PACKAGES.contains(context.getPackageName())) {
            return postSSO().andThen(Single.just(DismissEvent.create(false, (Map) null, (String) null, (String) null)));
        }
        return showAfterLoginScreenSet(parameters);
    }

    /**
     * The SSO step of {@link #showSSOLogin}.
     */
    public static Single<GigyaUser> startSso(final RTILabLoginKit kit, @Nullable final Map<String, Object> parameters) {
        return kit.performSSO(parameters);
    }

    private Single<GigyaUser> performSSO(@Nullable final Map<String, Object> parameters) {
        if (!isReady()) {
            return Single.error(new BaseKit.NotReadyException());
        } else {
            return Single.create(emitter -> gs.sso(parameters, new GigyaLoginCallback<GigyaUser>() {
                @Override
                public void onSuccess(GigyaUser user) {
                    emitter.onSuccess(user);
                }

                @Override
                public void onError(GigyaError error) {
                    emitter.onError(new Exception(error.getLocalizedMessage()));
                }
            }));
        }
    }

    private Completable postSSO() {
        return refreshUser(true)
                .flatMapCompletable(event -> handleSdkResult(this, event));
    }

    /**
     * The post-SSO step: dispatches the refreshed account event.
     */
    public static Completable handleSdkResult(final RTILabLoginKit kit, final SdkResult event) {
        return kit.dispatchSsoEvent(event);
    }

    private Completable dispatchSsoEvent(final SdkResult event) {
        // SSO events always count as changed and carry the user's uid in their token
        // state.
        final SdkResult eventWithState = event.toBuilder()
                .tokenState(TokenState.create(null, event.user().uid(), null))
                .setAuthenticated(true)
                .build();
        return dispatchAccountEvent(eventWithState);
    }
    //endregion

    //region "User Info"
    public Completable logout() {
        if (!isReady()) {
            return Completable.error(new BaseKit.NotReadyException());
        } else {
            return doLogout().doOnComplete(() -> {
                loggedOutSubject.onNext(new Object());
                idTokenEnrichedSubject.onNext(AuthResponse.EMPTY);
            });
        }
    }

    private Completable doLogout() {
        final List<Completable> preLogoutTasks = getInternalBridge().subscriptions.disposablesByEvent.get(PreEvent.USER_LOGGING_OUT);
        // Pre-logout tasks run together and their failures are ignored, so logout always proceeds.
        final Completable preLogout = (preLogoutTasks != null && !preLogoutTasks.isEmpty()
                ? Completable.merge(preLogoutTasks)
                : Completable.complete()).onErrorComplete();
        return preLogout
                .andThen(dispatchAccountEvent(SdkResult.builder()
                        .status(SdkResult.AuthStatus.ANONYMOUS)
                        .setAuthenticated(true)
                        .build()))
                .doOnComplete(this::clearSession);
    }


    /**
     * Requests a new Gigya session from the notify-login endpoint and handles it like a completed login.
     *
     * @param scope  the scope used for determine endpoint.
     * @param userId the user id.
     * @return Completable
     */
    public Completable notifyLogin(@NonNull final String scope, @NonNull final String userId) {
        // Notify-login is only available for the infinity scope and a configured endpoint;
        // anything else fails with NotifyLoginUnavailableException.
        if (!TextUtils.isEmpty(gigyaNotifyLoginEndpoint) && "infinity".equalsIgnoreCase(scope)) {
            final Uri endpoint = Uri.parse(gigyaNotifyLoginEndpoint).buildUpon()
                    .appendQueryParameter("scope", scope)
                    .appendQueryParameter("userId", userId)
                    .appendQueryParameter("targetEnv", "mobile")
                    .build();
            final Request request = new Request.Builder()
                    .url(endpoint.toString())
                    .build();
            return LoginKitUtils.getNewGigyaSession(gson, okHttpClient, request)
                    .flatMapCompletable((SessionInfo session) -> {
                        // The new session is installed before handling so handleDismiss sees it as
                        // a fresh login, since no original session is passed.
                        gs.setSession(session);
                        return handleDismiss(false, null, null, null, null);
                    });
        }
        return Completable.error(new NotifyLoginUnavailableException());
    }

    public Single<Boolean> isPendingRegistration() {
        if (currentUser != null) {
            Gigya gs = this.gs;
            if (gs == null || gs.getSession() == null || this.gs.getSession().isValid()) {
                // The cached pending flag is reused only while the TTL is set, not -1, and its
                // expiration has not passed; otherwise a fresh verifyLogin is made and its result
                // stored.
                if (verifyLoginTtl != null && verifyLoginTtl != -1L &&
                        (verifyLoginTtl == null || verifyLoginTtl == -1L ||
                                System.currentTimeMillis() <= verifyLoginTtlExpiration)) {
                    return Single.fromCallable(this::readPendingRegistration).cache();
                }
                return doVerifyLogin()
                        .doAfterSuccess(this::storePendingRegistration);
            }
        }
        return Single.error(new UserNotLoggedException());
    }

    /**
     * Stores the current user info together with the cached id token, if any.
     */
    private void updateUserInfo() {
        if (currentUser != null) {
            idTokenEnrichedSubject
                    .firstOrError()
                    .filter(AuthResponse::isPresent)
                    .map(AuthResponse::get)
                    .toSingle()
                    .flatMapCompletable((final RTILabIdToken idToken) -> onIdTokenReceived(this, idToken))
                    .onErrorResumeNext(dataError -> {
                        return storeUserInfo(currentUser, currentSignature, accountInfoTtl, null, lastRefreshSessionTime);
                    })
                    .subscribeOn(Schedulers.io())
                    .subscribe(() -> {
                    }, error -> {
                    });
        }
    }

    /**
     * The session step of the notify login: the new session is installed before handling, so
     * handleDismiss sees it as a fresh login.
     */
    public static Completable onSessionInfoReceived(final RTILabLoginKit kit, final SessionInfo session) {
        kit.gs.setSession(session);
        return kit.handleDismiss(false, null, null, null, null);
    }

    /**
     * The id-token step of {@link #updateUserInfo}: stores the current user info with the token.
     */
    public static Completable onIdTokenReceived(final RTILabLoginKit kit, final RTILabIdToken idToken) {
        return kit.storeUserInfo(kit.currentUser, kit.currentSignature, kit.accountInfoTtl, idToken, kit.lastRefreshSessionTime);
    }

    /**
     * Refreshes the session by notifying the login of the account read from GigyaSDK.
     */
    private Completable refreshSession() {
        return getUserFromGS(null)
                .flatMapCompletable(this::performNotifyLogin);
    }

    /**
     * Returns the current account event: the cached user while its account info is still valid,
     * otherwise the account read from GigyaSDK.
     */
    private Single<SdkResult> refreshUser(final boolean force) {
        // The disk cache is loaded once before the first refresh so the in-memory user and TTL are
        // available for the cache check.
        return (initFromCacheDone ? Completable.complete() : initUserFromCache())
                .andThen(Single.defer(() -> {
                    // A forced refresh always queries Gigya; otherwise a cached, verified,
                    // unexpired user is returned without a network call.
                    if (!force && currentUser != null) {
                        final boolean cacheExpired = accountInfoTtl != null &&
                                System.currentTimeMillis() > accountInfoTtlExpiration * 1000L + accountInfoTtl;
                        //if user is logged, verified and cache valid then return it
                        if (!cacheExpired && currentUser.isVerified()) {
                            return Single.just(SdkResult.builder()
                                    .status(SdkResult.AuthStatus.LOGGED_IN)
                                    .user(currentUser)
                                    .signature(currentSignature)
                                    .build());
                        }
                    }
                    final Map<String, Object> params = new HashMap<>();
                    params.put("include", "profile, data, loginIDs, preferences, id_token");
                    params.put("extraProfileFields", "hometown");
                    return getUserFromGS(params)
                            .takeUntil(loggedOutSubject.firstOrError())
                            .doOnSuccess((RTILabUserWithInfo info) -> storeRefreshedUser(this, info))
                            .map(RTILabLoginKit::buildLoggedInAccountEvent)
                            .onErrorResumeNext((Throwable error) -> recoverUserRefreshError(this, error));
                }));
    }

    /**
     * The success step of {@link #refreshUser}: stores the account read from GigyaSDK and keeps
     * its signature, refresh time, TTL and id token in memory.
     */
    public static void storeRefreshedUser(final RTILabLoginKit kit, final RTILabUserWithInfo info) {
        kit.onUserRefreshed(info);
    }

    private void onUserRefreshed(final RTILabUserWithInfo info) {
        storeUserInfo(info.user(), info.signature(), info.accountInfoTtl(), info.idToken(), info.lastRefreshTimeUserSession())
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                }, error -> {
                });
        currentSignature = info.signature();
        lastRefreshSessionTime = info.lastRefreshTimeUserSession();
        accountInfoTtl = info.accountInfoTtl();
        if (info.idToken() != null) {
            idTokenEnrichedSubject.onNext(AuthResponse.of(info.idToken()));
        }
    }

    /**
     * The error step of {@link #refreshUser}.
     */
    public static Single<SdkResult> recoverUserRefreshError(final RTILabLoginKit kit, final Throwable error) {
        return kit.onUserRefreshError(error);
    }

    private Single<SdkResult> onUserRefreshError(final Throwable error) {
        boolean forbidden = false;
        if (error instanceof GSRequestException) {
            GSRequestException requestException = (GSRequestException) error;
            // Code 403005 on either the error or the response forces an
            // anonymous result even with a valid session and a cached
            // user.
            forbidden = requestException.error() != null && requestException.error().getErrorCode() == 403005
                    || requestException.response() != null && requestException.response().getErrorCode() == 403005;
        }
        // On other failures a still-valid session keeps the cached user
        // logged in rather than logging out on transient errors.
        if (hasValidGSSession() && !forbidden && currentUser != null) {
            return Single.<SdkResult>just(SdkResult.builder()
                    .status(SdkResult.AuthStatus.LOGGED_IN)
                    .user(currentUser)
                    .signature(currentSignature)
                    .build());
        }
        return Single.<SdkResult>just(SdkResult.builder()
                .status(SdkResult.AuthStatus.ANONYMOUS)
                .build())
                .doOnSuccess(event -> clearSession());
    }

    private static Boolean isVerifyLoginResponseEmpty(final GigyaApiResponse all) {
        return all == null;
    }

    /**
     * Retrieves user data from gs
     *
     * @return the user instance.
     */
    private Single<RTILabUserWithInfo> getUserFromGS(final Map<String, Object> params) {
        return LoginKitUtils.sendGSRequest(gs, "accounts.getAccountInfo", params)
                .map(LoginKitUtils::parseUserWithGSAccount);
    }

    private Completable setUserAuthHandler() {
        return Completable.fromAction(this::registerUserAuthHandlerNow);
    }

    private void registerUserAuthHandlerNow() {
        // Only one user auth handler may be registered; a second registration throws.
        RtiLabSdk.getRTILabContext().updater.setUserAuthHandler(this);
    }

    private void observeUser() {
        Disposable userDisposable = this.userDisposable;
        if (userDisposable == null || userDisposable.isDisposed()) {
            // The account events as the kits dispatch them, so the user is known before the SDK
            // publishes its session state.
            this.userDisposable = RtiLabSdk.getAppState().sdkModelSubject.subscribe(this::onUserChanged, error -> {
            });
        }
    }

    private Single<SdkResult> determineCurrentAccountEvent() {
        return Single.defer(() -> {
            if (currentUser == null) {
                return Single.just(SdkResult.builder()
                        .status(SdkResult.AuthStatus.ANONYMOUS)
                        .build());
            } else {
                return Single.just(SdkResult.builder()
                        .status(SdkResult.AuthStatus.LOGGED_IN)
                        .user(currentUser)
                        .signature(currentSignature)
                        .build());
            }
        });
    }

    /**
     * The action of {@link #dispatchAccountEvent}: the account event is published as the SDK's
     * current model.
     */
    public static void emitAccountEvent(final RTILabLoginKit kit, final SdkResult accountEvent) {
        Objects.toString(accountEvent.status());
        RtiLabSdk.getAppState().sdkModelSubject.onNext(accountEvent);
    }

    private Completable dispatchAccountEvent(final SdkResult accountEvent) {
        return Completable.fromAction(() -> {
            Objects.toString(accountEvent.status());
            RtiLabSdk.getAppState().sdkModelSubject.onNext(accountEvent);
        });
    }


    private Observable<ScreenSetEvent> showScreenSetWithParameters(final String screenSet, final String startPage, @Nullable final Map<String, Object> parameters) {
        if (!isReady()) {
            return Observable.error(new BaseKit.NotReadyException());
        } else if (!TextUtils.isEmpty(screenSet) && !TextUtils.isEmpty(startPage)) {
            Map<String, Object> params = parameters != null ? parameters : new HashMap<>();
            params.put("screenSet", screenSet);
            // Missing language defaults to Italian and missing app_rdns to the package name; the
            // caller's map is modified in place.
            if (TextUtils.isEmpty((String) params.get("lang"))) {
                params.put("lang", "it");
            }
            if (TextUtils.isEmpty((String) params.get("app_rdns"))) {
                params.put("app_rdns", getContext().getApplicationContext().getPackageName());
            }
            if (!TextUtils.isEmpty(startPage)) {
                params.put("startScreen", startPage);
            }

            params.put("regSource", getContext().getApplicationContext().getPackageName());
            return LoginKitUtils.addContextMap(gson, getContext(), params).flatMapObservable((result) -> {
                if (gigyaDebug) {
                    return showDebugDialog(screenSet, startPage).andThen(new GSScreenSetObservable(result, screenSet, startPage));
                } else {
                    return new GSScreenSetObservable(result, screenSet, startPage);
                }
            }).doOnNext(s -> {
                // The visible screenSet id is set on load events and cleared on any other event.
                screenSetVisibleSubject.onNext(s instanceof LoadScreenSetEvent ? AuthResponse.ofNullable(s.screenSetId()) : AuthResponse.EMPTY);
            });
        } else {
            return Observable.error(new Exception("Invalid screenSet or startPage"));
        }
    }

    /**
     * The event step of {@link #showScreenSetWithParameters}: the visible screenSet id is set on
     * load events and cleared on any other event.
     */
    public static void handleScreenSetEvent(final RTILabLoginKit kit, final ScreenSetEvent event) {
        kit.screenSetVisibleSubject.onNext(event instanceof LoadScreenSetEvent ? AuthResponse.ofNullable(event.screenSetId()) : AuthResponse.EMPTY);
    }

    private Observable<ScreenSetEvent> showScreenSet(
            final String screenSet,
            final String startPage,
            @Nullable final Map<String, Object> parameters) {
        if (!isReady()) {
            return Observable.error(new BaseKit.NotReadyException());
        } else {
            return showScreenSetWithParameters(screenSet, startPage, parameters).map(RTILabLoginKit::mapScreenSetEvent);
        }
    }

    /**
     * The event step of {@link #showScreenSet}: events pass unchanged.
     */
    public static ScreenSetEvent mapScreenSetEvent(final ScreenSetEvent element) {
        boolean isError = element instanceof ErrorScreenSetEvent;
        return element;
    }

    private Completable showDebugDialog(String screenSet, String startPage) {
        return LoginKitUtils.showDebugDialog(getContext(), screenSet, startPage);
    }

    private Completable performNotifyLogin(@NonNull final RTILabUserWithInfo data) {
        // Without a signature timestamp the session cannot be renewed and the refresh silently
        // completes.
        if (data.signature() != null && data.signature().signatureTimestamp() != null) {
            final HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("siteUID", data.signature().userUid());
            params.put("UIDSig", data.signature().signature());
            params.put("UIDTimestamp", data.signature().signatureTimestamp());
            params.put("sessionExpiration", sessionDuration);

            return LoginKitUtils.sendGSRequest(gs, "accounts.notifyLogin", params)
                    .doOnSuccess((GigyaApiResponse response) -> applyNotifyLoginResponse(this, response))
                    .ignoreElement()
                    .doOnError((error) -> {
                    })
                    .onErrorResumeNext(RTILabLoginKit::completeNotifyLoginOnError);

        } else {
            return Completable.complete();
        }
    }

    /**
     * The success step of {@link #performNotifyLogin}: installs the renewed session and signature.
     */
    public static void applyNotifyLoginResponse(final RTILabLoginKit kit, final GigyaApiResponse response) {
        kit.onNotifyLoginResponse(response);
    }

    private void onNotifyLoginResponse(final GigyaApiResponse response) {
        SessionInfo session = response.getField("sessionInfo", SessionInfo.class);

        String uid = response.getField("UID", String.class);
        String sig = response.getField("UIDSignature", String.class);
        String ts = response.getField("signatureTimestamp", String.class);

        // The session and signature are replaced only when all four fields are
        // present; failures are swallowed so periodic refresh keeps running.
        if (session != null && uid != null && sig != null && ts != null) {
            gs.setSession(session);
            lastRefreshSessionTime = System.currentTimeMillis();

            currentSignature = UserSignature.builder()
                    .userUid(uid)
                    .signature(sig)
                    .signatureTimestamp(ts)
                    .build();

            updateUserInfo();
        }
    }

    /**
     * The error step of {@link #performNotifyLogin}: a failed renewal completes.
     */
    public static Completable completeNotifyLoginOnError(final Throwable error) {
        return Completable.complete();
    }

    /**
     * The step of {@link #refreshSession}: notifies the login of the account read from GigyaSDK.
     */
    public static Completable mapUserWithInfo(final RTILabLoginKit kit, final RTILabUserWithInfo data) {
        return kit.performNotifyLogin(data);
    }

    private Single<DismissEvent> handleScreenSetDismiss(final boolean cancelled, @Nullable final SessionInfo originalSession, @Nullable final String screenSet, @Nullable final String startPage, final Map<String, ?> data) {
        final List<CompleteEvent> completeEvents = LoginKitUtils.extractCompleteEvents(gson, data);
        return handleDismiss(cancelled, originalSession, screenSet, startPage, data)
                .andThen(Single.just(DismissEvent.create(cancelled, data, completeEvents, screenSet, startPage)));
    }

    private Completable handleDismiss(boolean cancelled, @Nullable SessionInfo originalSession, String screenSet, String startPage, Map<String, ?> data) {
        final SessionInfo currentSession = gs.getSession();
        // Finishing the complete-registration start screen while pending resets the verify-login
        // TTL so the next check asks Gigya again.
        if (!cancelled && screenSet != null && startPage != null
                && screenSet.equalsIgnoreCase(completeRegistration.getScreenSetId())
                && startPage.equalsIgnoreCase(completeRegistration.getStartScreen()) && currentIsPendingRegistration) {
            saveVerifyLoginTtl(true);
        }

        if (currentSession != null && currentSession.isValid()) {
            // Same session token before and after means no new login: the user is refreshed and
            // the event is marked changed only if the persona id differs.
            if (originalSession != null && TextUtils.equals(originalSession.getSessionToken(), currentSession.getSessionToken())) {
                final TokenData tokenData = LoginKitUtils.extractTokenData(gson, data);
                final Single<String> oldPersonaId = RtiLabSdk.getAppState().tokenStates().firstOrError()
                        .map(state -> state.tokenData().personaId())
                        .onErrorReturnItem("");
                return Single.zip(refreshUser(true), oldPersonaId,
                        (SdkResult event, String personaId) -> buildDismissPair(tokenData, event, personaId))
                        .flatMapCompletable((Pair<SdkResult, Boolean> dismissPair) -> {
                            SdkResult accountEvent = dismissPair.first;
                            if (tokenData != null) {
                                final TokenState tokenState = TokenState.create(null, accountEvent.user().uid(), tokenData);
                                accountEvent = accountEvent.toBuilder().tokenState(tokenState).build();
                            }

                            accountEvent = accountEvent.toBuilder().setAuthenticated(NullSafe.isTrue(dismissPair.second)).build();
                            return dispatchAccountEvent(accountEvent);
                        })
                        .doOnError((error) -> {
                        });
            } else {
                // A new session token means a completed login: the event carries token state,
                // refreshing starts and the pending TTL is restarted.
                return refreshUser(true)
                        .flatMapCompletable((SdkResult event) -> handleDismissWithToken(data, event))
                        .doOnComplete(() -> {
                            if (isRefreshSessionEnabled()) {
                                // A session whose expiration equals the configured duration was
                                // just issued, so the first refresh waits one full interval; any
                                // other session refreshes at once.
                                startRefreshingSession(gs.getSession().getExpirationTime() == sessionDuration
                                        ? sessionRefreshInterval * 1000L : 0L);
                            }
                            saveVerifyLoginTtl(false);
                        })
                        .doOnError((error) -> {
                        });
            }
        } else if (currentUser != null) {
            return dispatchAccountEvent(SdkResult.builder()
                    .status(SdkResult.AuthStatus.ANONYMOUS)
                    .setAuthenticated(true)
                    .build());
        } else {
            return Completable.complete();
        }
    }


    /**
     * The dismiss step of {@link #handleDismiss} for a session that did not change: the token of
     * the dismissed screenSet (if any) goes into the account event, which is marked authenticated
     * when the persona changed ({@link #buildDismissPair}: event first, persona change second),
     * and is dispatched.
     */
    public static Completable applyDismissToken$lambda15(final RTILabLoginKit kit, @Nullable final TokenData tokenData, final EventPair dismissPair) {
        SdkResult accountEvent = (SdkResult) dismissPair.first;
        if (tokenData != null) {
            final TokenState tokenState = TokenState.create(null, accountEvent.user().uid(), tokenData);
            accountEvent = accountEvent.toBuilder().tokenState(tokenState).build();
        }
        accountEvent = accountEvent.toBuilder().setAuthenticated(NullSafe.isTrue((Boolean) dismissPair.second)).build();
        return kit.dispatchAccountEvent(accountEvent);
    }

    /**
     * The dismiss step of {@link #handleDismiss} after a new login: the refreshed account event is
     * dispatched with the token of the dismissed screenSet's data.
     */
    public static Completable currentListConsumer$lambda38(final RTILabLoginKit kit, final Map data, final SdkResult event) {
        return kit.handleDismissWithToken(data, event);
    }

    /**
     * The completion step of {@link #handleDismiss} after a new login: the session refresh starts
     * (a session just issued with the configured duration waits one full interval, any other
     * refreshes at once) and the verify-login TTL restarts.
     */
    public static void finishDismissSession(final RTILabLoginKit kit) {
        if (kit.isRefreshSessionEnabled()) {
            kit.startRefreshingSession(kit.gs.getSession().getExpirationTime() == kit.sessionDuration
                    ? kit.sessionRefreshInterval * 1000L : 0L);
        }
        kit.saveVerifyLoginTtl(false);
    }

    private static RTILabIdToken parseIdToken(final boolean withName, final GigyaApiResponse accountInfo) throws Exception {
        final String idToken = accountInfo.getField("id_token", String.class);
        if (idToken == null) {
            throw new Exception("Unable to get idToken");
        }
        return RTILabIdToken.builder()
                .value(idToken)
                .enriched(withName)
                .expiration(LoginKitUtils.getIdTokenExpiration(idToken))
                .build();
    }

    private static SdkResult buildLoggedInAccountEvent(final RTILabUserWithInfo data) {
        return SdkResult.builder()
                .status(SdkResult.AuthStatus.LOGGED_IN)
                .user(data.user())
                .signature(data.signature())
                .build();
    }

    private static Pair<SdkResult, Boolean> buildDismissPair(final TokenData prevToken, final SdkResult event, final String oldPersonaId) {
        // A persona change requires a token with a persona id different from the previous user's;
        // when no previous user exists the old id is the empty string.
        final boolean isPersonaIdChange = prevToken != null && prevToken.personaId() != null && !prevToken.personaId().equals(oldPersonaId);
        return new Pair<>(event, isPersonaIdChange);
    }


    private Completable initStorage() {
        // Storage is created only once; later initializations reuse the existing stores.
        if (isInitialized()) {
            return Completable.complete();
        } else {
            return Completable.fromAction(() -> {
                sharedPrefsUserWithInfoStorage = new UserInfoCacheStore(getContext(), gson);
                sharedPrefsPendingRegistrationInfoStorage = new PendingRegistrationCacheStore(getContext(), gson);
            });
        }
    }

    private void observeAppStatus() {
        Disposable appStatusDisposable = this.appStatusDisposable;
        if (appStatusDisposable == null || appStatusDisposable.isDisposed()) {
            this.appStatusDisposable = RxAllActivityLifecycle.getInstance().foregroundEvents
                    .skip(1L)
                    .subscribe((Boolean isForeground) -> {
                        if (isForeground) {
                            handleForeground();
                        } else {
                            handleBackground();
                        }
                    });
        }
    }

    /**
     * The app status step of {@link #observeAppStatus}: back in the foreground the visible
     * screenSet is checked, in the background the session refresh stops.
     */
    public static void handleReady(final RTILabLoginKit kit, final Boolean isForeground) {
        if (isForeground) {
            kit.handleForeground();
        } else {
            kit.handleBackground();
        }
    }

    void handleForeground() {
        screenSetVisibleSubject
                .firstOrError()
                .flatMapCompletable((evt) -> handleForegroundResult(this, evt)).subscribe(() -> {
                }, error -> {
                });
    }

    /**
     * The step of {@link #handleForeground} on the visible screenSet (empty when none is shown).
     */
    public static Completable handleForegroundResult(final RTILabLoginKit kit, final AuthResponse<String> evt) {
        return kit.onForeground(evt);
    }

    private Completable onForeground(final AuthResponse<String> evt) {
        // While a screenSet is visible, returning to foreground does nothing, leaving
        // session changes to the dismiss handling.
        if (evt.isPresent()) {
            final String screenSetId = evt.get();
            return Completable.complete();
        }
        // Offline, the state comes from memory only, without network calls.
        if (isOffline()) {
            return determineCurrentAccountEvent()
                    .flatMapCompletable(this::dispatchAccountEvent);
        }
        if (hasValidGSSession()) {
            return refreshUser(false)
                    .flatMapCompletable(this::dispatchAccountEvent)
                    .doOnComplete(this::checkRefreshSession);
        }
        if (currentUser != null) {
            return dispatchAccountEvent(SdkResult.builder()
                    .status(SdkResult.AuthStatus.ANONYMOUS)
                    .build());
        }
        return Completable.complete();
    }

    void handleBackground() {
        CompositeDisposable refreshSessionDisposable = this.refreshSessionDisposable;
        if (refreshSessionDisposable != null) {
            // Clearing keeps the composite usable, so refreshing can restart on the next
            // foreground.
            refreshSessionDisposable.clear();
        }
    }

    private boolean hasValidGSSession() {
        SessionInfo currentSession = this.gs != null ? this.gs.getSession() : null;
        return currentSession != null && currentSession.isValid() && !this.isSessionExpired(currentSession);
    }

    private boolean isSessionExpired(SessionInfo session) {
        // Session lifetime is measured from the last local refresh, not from login: expiration
        // time is in seconds, so 3600 with a last refresh at T ms expires after T + 3,600,000 ms.
        // A zero expiration time or no recorded refresh means the session never expires here.
        return this.lastRefreshSessionTime != null && session.getExpirationTime() != 0L && System.currentTimeMillis() > this.lastRefreshSessionTime + session.getExpirationTime() * 1000L;
    }

    private Completable initUserFromCache() {
        // Both reads are deferred so the stores are only touched on subscription, after
        // initStorage has created them.
        final Single<RTILabUserWithInfo> stored = Single.defer(sharedPrefsUserWithInfoStorage::loadStored);
        final Single<PendingRegistrationCache> pendingRegistrationStored = Single.defer(sharedPrefsPendingRegistrationInfoStorage::loadStored);
        return Single.zip(stored, pendingRegistrationStored, Pair::new)
                .doOnSuccess((Pair<RTILabUserWithInfo, PendingRegistrationCache> cached) -> {
                    final RTILabUserWithInfo user = cached.first;
                    final PendingRegistrationCache pendingRegistration = cached.second;
                    if (pendingRegistration != null) {
                        currentIsPendingRegistration = pendingRegistration.isPendingRegistration();
                        verifyLoginTtl = pendingRegistration.verifyLoginTtl();
                        // Expiration is recomputed from the stored TTL with the current duration,
                        // so a changed configuration applies to cached values too.
                        verifyLoginTtlExpiration = verifyLoginTtl + verifyLoginTtlDuration;
                    }
                    if (user != null) {
                        currentUser = user.user();
                        currentSignature = UserSignature.builder()
                                .userUid(currentUser.uid())
                                .signature(user.signature().signature())
                                .signatureTimestamp(user.signature().signatureTimestamp())
                                .build();
                        accountInfoTtl = user.accountInfoTtl();
                        lastRefreshSessionTime = user.lastRefreshTimeUserSession();
                        idTokenEnrichedSubject.onNext(AuthResponse.ofNullable(user.idToken()));
                    }
                })
                .ignoreElement()
                .onErrorComplete()
                .doOnComplete(() -> initFromCacheDone = true);
    }

    private Boolean readPendingRegistration() {
        return this.currentIsPendingRegistration;
    }

    private void storePendingRegistration(Boolean value) {
        this.currentIsPendingRegistration = value;
        this.saveVerifyLoginTtl(false);
    }


    private Completable handleDismissWithToken(final Map data, final SdkResult finalEvent) {
        final TokenData tokenData = LoginKitUtils.extractTokenData(this.gson, data);
        final TokenState tokenState = TokenState.create(null, finalEvent.user().uid(), tokenData);
        final SdkResult eventWithState = finalEvent.toBuilder()
                .tokenState(tokenState)
                .setAuthenticated(true)
                .build();
        return this.dispatchAccountEvent(eventWithState);
    }

    private Single<Boolean> doVerifyLogin() {
        return LoginKitUtils.sendGSRequest(this.gs, "accounts.verifyLogin", new HashMap<>())
                .map(RTILabLoginKit::isVerifyLoginResponseEmpty)
                .onErrorResumeNext((Throwable error) -> recoverVerifyLogin(this, error));
    }

    /**
     * The error step of {@link #doVerifyLogin}.
     */
    public static Single<Boolean> recoverVerifyLogin(final RTILabLoginKit kit, final Throwable error) {
        return kit.onVerifyLoginError(error);
    }

    private Single<Boolean> onVerifyLoginError(final Throwable error) {
        int code = -1;
        if (error instanceof GSRequestException) {
            GSRequestException httpError = (GSRequestException) error;
            if (httpError.error() != null) {
                code = httpError.error().getErrorCode();
            } else if (httpError.response() != null) {
                code = httpError.response().getErrorCode();
            }

            // Error codes above 300000 are propagated; lower codes, and non-Gigya
            // errors (code -1), resolve to a verification result instead.
            if (code > 300000) {
                return Single.error(error);
            }
        }

        // Only code 206001 means a pending registration; every other handled outcome
        // records false and restarts the TTL window.
        final boolean pendingRegistration = code == 206001;
        this.currentIsPendingRegistration = pendingRegistration;
        this.saveVerifyLoginTtl(false);
        return Single.just(pendingRegistration);
    }

    /**
     * The dispatch step of the account refreshes ({@code flatMapCompletable(this::dispatchAccountEvent)}).
     */
    public static Completable handleAuthResult(final RTILabLoginKit kit, final SdkResult event) {
        return kit.dispatchAccountEvent(event);
    }

    /**
     * Primitive long parameters mean a null TTL or refresh time passed in fails on unboxing, which
     * the callers' error handlers absorb.
     */
    private Completable storeUserInfo(RTILabUser user, UserSignature signature, long accountInfoTtl, RTILabIdToken idToken, long lastRefreshTimeUserSession) {
        return this.sharedPrefsUserWithInfoStorage.saveStored(RTILabUserWithInfo.builder().user(user).signature(signature).accountInfoTtl(accountInfoTtl).idToken(idToken).lastRefreshTimeUserSession(lastRefreshTimeUserSession).build());
    }

    private void onUserChanged(final SdkResult data) {
        this.currentUser = data.user();
        this.currentSignature = data.signature();
        // An anonymous user event clears the TTLs and the session, so logouts from other kits also
        // reset this kit.
        if (data.status() == SdkResult.AuthStatus.ANONYMOUS) {
            this.saveVerifyLoginTtl(true);
            this.accountInfoTtl = null;
            this.clearSession();
        }

    }

    /**
     * The error step of {@link #clearSession}: a failed clear of the stored user is dropped, as
     * there (the Gigya session is already logged out).
     */
    public static void clearSession$lambda28(final Throwable error) {
        // dropped on purpose, as in clearSession
    }

    private void clearSession() {
        gs.logout();
        sharedPrefsUserWithInfoStorage.saveStored(null)
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                }, (final Throwable error) -> {
                });
    }

    private void saveVerifyLoginTtl(boolean reset) {
        // A reset stores TTL 0 and expiration -1; otherwise the TTL is now and expiration is now
        // plus the duration, 24h by default.
        this.verifyLoginTtl = reset ? 0L : System.currentTimeMillis();
        this.verifyLoginTtlExpiration = reset ? -1L : this.verifyLoginTtl + verifyLoginTtlDuration;
        final long ttl = this.verifyLoginTtl;
        // The pending-registration flag is persisted as false on reset regardless of the in-memory
        // value.
        this.sharedPrefsPendingRegistrationInfoStorage.saveStored(PendingRegistrationCache.create(ttl, !reset && this.currentIsPendingRegistration))
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                }, error -> {
                });
    }

    /**
     * The error step of the periodic session refresh: a failed refresh is dropped, the next tick
     * tries again.
     */
    public static void ignoreRefreshSessionError(final Throwable error) {
        // dropped on purpose, as in startRefreshingSession
    }

    /** The empty completion step of the kit's fire-and-forget subscriptions (e.g. clearSession's save). */
    public static void onGlobalActionComplete() {
        // nothing to do once the step completes
    }

    /** The initial session check of the kit's start ({@link #checkInitialSession}), under the name app.net.SwitchTask's session-check kind calls. */
    public static Completable runCheckInitialSession(final RTILabLoginKit kit) {
        return kit.checkInitialSession();
    }

    /** The deferred source of {@link #initializeOffline}: {@code Completable.defer(this::checkInitialSessionOffline)}. */
    public static Completable deferredValue(final RTILabLoginKit kit) {
        return kit.checkInitialSessionOffline();
    }

    /** The callable of the cached pending-registration read: {@code Single.fromCallable(this::readPendingRegistration)}. */
    public static Boolean deferredResult(final RTILabLoginKit kit) {
        return kit.readPendingRegistration();
    }

    /** The error step of {@link #refreshUser}: {@link #recoverUserRefreshError}. */
    public static Single<SdkResult> handleError(final RTILabLoginKit kit, final Throwable error) {
        return recoverUserRefreshError(kit, error);
    }

    /**
     * The deferred body of {@link #showLogin(Map)} (the kit and the screenSet parameters): the SSO
     * login when SSO is on, else the login screenSet and its dismiss event.
     */
    public static Single<DismissEvent> callWithContext(final RTILabLoginKit kit, final Map<String, Object> parameters) {
        if (kit.ssoEnabled) {
            return kit.showSSOLogin(parameters);
        }
        return kit.showScreenSet(kit.login.getScreenSetId(), kit.login.getStartScreen(), parameters)
                .to(kit.dismissHandlerTransformer);
    }

    /** The completion step of {@link #initializeOffline}: starts observing the app status and the user. */
    public static void onActionComplete(final RTILabLoginKit kit) {
        kit.observeAppStatus();
        kit.observeUser();
    }

    /** The completion step of the foreground session check ({@code doOnComplete(this::checkRefreshSession)}). */
    public static void checkRefreshSession$lambda70(final RTILabLoginKit kit) {
        kit.checkRefreshSession();
    }

    /** The empty completion step of clearSession's stored-user reset. */
    public static void clearSessionNow$lambda27() {
        // nothing to do once the reset is saved
    }

    /** The empty completion step of the logout after a failed id-token read. */
    public static void endSessionStep$lambda60() {
        // nothing to do once the logout completes
    }

    /** The kit's session reset: {@link #clearSession} (Gigya logout and the stored user cleared). */
    public static void clearSessionNow$lambda29(final RTILabLoginKit kit) {
        kit.clearSession();
    }

    /** The empty completion step of startRefreshingSession's ticks. */
    public static void ignoreRefreshResult() {
        // each tick's refresh is fire-and-forget
    }

    /** The empty completion step of saveVerifyLoginTtl's write. */
    public static void noopSaveVerifyLoginTtl() {
        // nothing to do once the TTL is saved
    }

    /** The dropped error of observeUser's subscription to the user events. */
    public static void beginUserFetch$lambda56(final Throwable error) {
        // dropped on purpose, as in observeUser
    }

    /**
     * The error step of saving the verifyLogin TTL: the in-memory TTL stays in force when the
     * stored copy can't be written.
     */
    public static void ignoreVerifyLoginTtlError(final Throwable error) {
        // dropped on purpose, as in saveVerifyLoginTtl
    }

    /**
     * The tick step of {@link #startRefreshingSession}: each tick refreshes the session.
     */
    public static Completable refreshSessionTick(final RTILabLoginKit kit, final Long tick) {
        return kit.refreshSession();
    }

    private void startRefreshingSession(final long startRefreshingInit) {
        // The interval is configured in seconds and converted to millis here; ticks stop when the
        // composite is cleared on going to background.
        this.refreshSessionDisposable.add(Observable.interval(startRefreshingInit, this.sessionRefreshInterval * 1000L, TimeUnit.MILLISECONDS)
                .flatMapCompletable(tick -> refreshSession())
                .subscribe(() -> {
                }, error -> {
                }));
    }

    private void checkRefreshSession() {
        if (this.lastRefreshSessionTime != null && this.isRefreshSessionEnabled()) {
            // Delay until the next refresh is the last refresh time plus the interval minus now; a
            // refresh already overdue starts immediately with delay 0.
            final long refreshSessionTimeLast = this.lastRefreshSessionTime.longValue() + this.sessionRefreshInterval * 1000L - System.currentTimeMillis();
            this.startRefreshingSession(refreshSessionTimeLast < 0L ? 0L : refreshSessionTimeLast);
        }
    }

    private boolean isRefreshSessionEnabled() {
        // Periodic refresh needs both a duration and an interval configured, and is off whenever
        // SSO is enabled.
        return this.sessionDuration != 0L && this.sessionRefreshInterval != 0L && !this.ssoEnabled;
    }


    private Completable setupConfig(final RTILabLoginKitConfig config) {

        return Completable.defer(() -> applyConfig(this, config));
    }

    /**
     * The deferred step of {@link #setupConfig}: reads the config into the kit.
     */
    public static Completable applyConfig(final RTILabLoginKit kit, final RTILabLoginKitConfig config) {
        return kit.readConfig(config);
    }

    private Completable readConfig(final RTILabLoginKitConfig config) {
        this.gigyaNotifyLoginEndpoint = config.notifyLoginEndpoint();
        this.gigyaDebug = NullSafe.isTrue(config.debug());
        this.ssoEnabled = NullSafe.isTrue(config.ssoEnabled());
        this.login = config.login();
        this.emailVerified = config.emailVerified();
        this.completeRegistration = config.completeRegistration();
        this.editProfile = config.editProfile();
        this.verifyEmail = config.verifyEmail();
        this.selectPersona = config.selectPersona();
        this.homeUser = config.homeUser();
        this.purchase = config.purchase();
        this.resetPin = config.resetPin();
        this.afterLogin = config.afterLogin();
        if (config.sessionRefreshInterval() != null && config.sessionRefreshInterval() != 0L) {
            this.sessionRefreshInterval = config.sessionRefreshInterval();
        }

        if (config.sessionDuration() != null && config.sessionDuration() != 0L) {
            this.sessionDuration = config.sessionDuration();
        }

        if (config.accountInfoTtlExpiration() != null) {
            this.accountInfoTtlExpiration = config.accountInfoTtlExpiration();
            // Values under one day (86400 s) are raised to one day unless debug is on, so a
            // configured 3600 becomes 86400 in production but stays 3600 in debug.
            this.accountInfoTtlExpiration = this.accountInfoTtlExpiration >= 86400L || this.gigyaDebug ? this.accountInfoTtlExpiration : 86400L;
        }

        if (config.verifyLoginTtlExpiration() != null) {
            this.verifyLoginTtlDuration = config.verifyLoginTtlExpiration();
        }

        if (NullSafe.isTrue(config.segmentationEnabled()) && !TextUtils.isEmpty(config.segmentationUrl())) {
            final long segmentationTtlValue = TimeUnit.SECONDS.toMillis(NullSafe.orZero(config.segmentationTtl()));
            // Segmentation TTL is configured in seconds and floored at one hour; a missing or
            // zero TTL becomes 0 ms and is raised to 3,600,000 ms.
            this.segmentationProvider = new SegmentationProvider(okHttpClient, config.segmentationUrl(), Math.max(segmentationTtlValue, 3600000L), new LoginPreferencesStore(this.getContext(), this.gson));
        }

        return Completable.complete();
    }

    //endregion
}
