/*
 * Process-wide SDK entry point that builds and registers every kit passed to its constructor and
 * exposes them through static lookups. The constructor publishes itself as the static instance and
 * sets up an auth session for the first kit class annotated AuthenticatedKit. It then creates each
 * kit reflectively with the shared context, component bridge and analytics bridge, starts its
 * strict init, and stores it in the static kitsByClass map. initSubject completes only after every
 * kit is registered, and whenKitReady waits on it before searching the map, so auth wiring built
 * earlier can depend on kits that do not exist yet.
 */
package it.mediaset.lab.sdk;

import android.content.Context;
import android.os.Build;
import android.util.Pair;

import annotations.AuthenticatedKit;
import app.cast.CallableTask;
import app.session.events.SourceCallable;
import app.reactive.MultiStepHandler;
import app.reactive.SwitchedCallback;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.CompletableSubject;

import it.mediaset.lab.player.kit.ErrorToModelCallable;
import it.mediaset.lab.sdk.internal.AdvertisingIdProvider;
import it.mediaset.lab.sdk.internal.AdvertisingIdSource;
import it.mediaset.lab.sdk.internal.AndroidIdClientIdProvider;
import it.mediaset.lab.sdk.internal.PlayServicesAdvertisingIdProvider;
import it.mediaset.lab.sdk.internal.auth.AuthDependencies;
import it.mediaset.lab.sdk.internal.auth.AuthSession;
import it.mediaset.lab.sdk.model.SdkResult;
import it.mediaset.lab.sdk.internal.auth.SyntheticUserInfoStore;
import it.mediaset.lab.sdk.internal.auth.TokenStateStore2;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;

public final class RtiLabSdk
{


    /**
     * Set at the start of the constructor, before any kit exists, so kit constructors and init
     * code can already reach it through getInstance. Each new RtiLabSdk replaces it.
     */
    public static volatile RtiLabSdk instance;
    /**
     * Static, replaced by every constructor call, and keyed by each kit's own class. It stays null
     * until the first RtiLabSdk is built.
     */
    public static HashMap<Class, BaseKit> kitsByClass;

    public final Context appContext;
    public final SdkStateHolder appState;
    public final SdkComponents internalBridge;
    public final SdkAnalyticsBridge analyticsBridge;
    /**
     * Completes once, at the end of the constructor, after every kit is in kitsByClass.
     */
    public final CompletableSubject initSubject;

    /**
     * Starts at false. Consumers get its distinctUntilChanged view, so they receive the current
     * value first and afterwards only actual changes.
     */
    public final BehaviorSubject<Boolean> consentSubject;
    public AuthSession authManager;
    public final RTILabContext rtiLabContext = new RTILabContext();


    public RtiLabSdk(Context context, Pair... kitConfigs)
    {
        // Each Pair holds a kit class as first and a Single of that kit's config as second.
        if(kitConfigs.length == 0){
            throw new IllegalArgumentException(" specify at least one RTILabKit class.");
        }else {
            instance = this;
            appContext = context.getApplicationContext();
            appState = new SdkStateHolder();
            initSubject = CompletableSubject.create();
            consentSubject = BehaviorSubject.createDefault(Boolean.valueOf(false));
            final SdkServices services = new SdkServices(consentSubject.distinctUntilChanged());
            kitsByClass = new HashMap<Class, BaseKit>(kitConfigs.length);

            // Only the first kit annotated as authenticated sets up the auth session
            for( int i=0;i<kitConfigs.length; i++ ){

                final Pair entry = kitConfigs[i];
                if( ( (Class) entry.first ).isAnnotationPresent(AuthenticatedKit.class) ){
                    final Context context1 = appContext;
                    final Class kitClass = (Class) entry.first;

                    // Waits for the authenticated kit, once every kit is registered.
                    final Completable ready = whenKitReady(kitClass);

                    final AuthDependencies dependencies = new AuthDependencies(consentSubject.distinctUntilChanged());

                    final SourceCallable brandCallable = new SourceCallable(1, services);
                    // Both Singles defer their callables to each subscription, and each call waits
                    // behind ready.
                    dependencies.sdkSingle = ready.andThen(Single.defer((java.util.concurrent.Callable) brandCallable));
                    dependencies.tokenStateStore = new TokenStateStore2(context1);
                    final ErrorToModelCallable userInfoCallable = new ErrorToModelCallable(1, services);
                    dependencies.userInfoSingle = ready.andThen(Single.defer(userInfoCallable));
                    dependencies.personaStateStore = new SyntheticUserInfoStore(context1);

                    // Called here, so the Play Services check in fetchAndroidIdData runs during
                    // construction, while kitsByClass is still empty.
                    dependencies.clientIdSingle = fetchAndroidIdData(context1);

                    authManager = new AuthSession(context1, appState.sdkModelSubject, dependencies);
                    // The context's OVP token state (RTILabContext.tokenState) is the session's valid state.
                    rtiLabContext.updater.setOVPAuthHandler(appState::getValidTokenState);
                    // The context's user events (RTILabContext.user) follow the session's user.
                    appState.sdkModelSubject.subscribe(result -> rtiLabContext.updater.dispatchUserEvent(new AutoValue_UserEvent(
                            result.status() == SdkResult.AuthStatus.LOGGED_IN ? UserEvent.State.LOGGED_IN : UserEvent.State.ANONYMOUS, result.user(), result.signature())));
                    // Stops at the first annotated kit. Any further AuthenticatedKit classes share
                    // that session, and authManager stays null when no kit is annotated.
                    break;
                }

            }
            final OkHttpClient httpClient = new OkHttpClient();
            internalBridge = new SdkComponents(appState.personasListener, httpClient, services);

            analyticsBridge = new SdkAnalyticsBridge(this);

            for(int i = 0; i < kitConfigs.length; i++){
                final Object aobj[];
                final Pair entry = kitConfigs[i];
                aobj = new Object[3];
                aobj[0] = appContext;
                aobj[1] = internalBridge;
                aobj[2] = analyticsBridge;
                BaseKit kit;
                try {
                    Constructor constructor;
                    final Class[] types = new Class[3];
                    types[0] = Context.class;
                    types[1] = SdkComponents.class;
                    types[2] = AnalyticsTracker.class;
                    // Every kit class must declare a constructor taking exactly (Context,
                    // SdkComponents, AnalyticsTracker); setAccessible lets that constructor be
                    // non-public.
                    constructor = ((Class) entry.first).getDeclaredConstructor(types);
                    constructor.setAccessible(true);
                    kit = (BaseKit) constructor.newInstance(aobj);

                    // Init starts, strict and online, before this kit is put into kitsByClass and
                    // before initSubject completes.
                    kit.init( (Single) entry.second, true, false);
                }catch (Exception e){
                    e.printStackTrace();
                    kit = null;
                    // Any reflection or init failure aborts the constructor: later kits are never
                    // built and initSubject never completes, while instance already points at this
                    // object.
                    throw new RuntimeException(e);
                }
                // Keyed by the runtime class, which is entry.first; if a class is listed twice,
                // only the later instance is kept.
                kitsByClass.put(kit.getClass(), kit);
            }
            CompletableSubject subj;
            subj = initSubject;
            (subj).onComplete();
        }
    }

    public static Single createStartupSingle(Context context)
    {

        CallableTask task = new CallableTask(1, context);

        return Single.fromCallable(task);
    }

    /**
     * Resolves to the id field of an AndroidIdData. The Play Services availability check runs when
     * this method is called, not on subscription.
     */
    public static Single<String> fetchAndroidIdData(Context context)
    {
        // Creates the shared DeviceIdProvider lazily, so it keeps the context of the first caller.
        if(DeviceIdProvider.instance == null){
            DeviceIdProvider.instance = new DeviceIdProvider( context );
        }
        final DeviceIdProvider provider = DeviceIdProvider.instance;
        final Context appContext = provider.context;

        final List<String> vodAppPackages = SdkConstants.vodAppPackages;
        Single stringSubject;

        int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(appContext, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);

        // 0 is Play Services' success code, in which case the fixed "a_" string feeds the
        // provider. Otherwise the input is hasInitializedKit's result mapped through
        // SwitchedCallback.
        if( result == 0 ){
            stringSubject = Single.just("a_");
        }else{
            final Single<Boolean> boolSingle = hasInitializedKit(appContext);

            final SwitchedCallback switched = new SwitchedCallback(6);
            stringSubject = boolSingle.map(switched);
        }
        final DispatchFunction обвалившийсяМетод = new DispatchFunction(0, provider);

        final Single<AndroidIdData> singleDeviceGuidOK = stringSubject.flatMap(обвалившийсяМетод);
        final Single<String> personaModelSingle = singleDeviceGuidOK.map(data -> data.androidId);
        return personaModelSingle;

    }

    /**
     * Looks up the exact class key, so a subclass of a registered kit is not found here, unlike in
     * whenKitReady. Throws IllegalStateException when the class is absent.
     */
    public static <T extends BaseKit> T getKit(Class<T> kitClass){
        final T kit = (T)kitsByClass.get(kitClass);
        if(kit == null){
            throw new IllegalStateException( kitClass.getSimpleName().concat(" not initialized. Have you added it to RTILabSDK.with(...)?")  );
        }else{
            return kit;
        }
    }

    public static  SdkStateHolder getAppState()
    {
        return getInstance().appState;
    }

    public static RTILabContext getRTILabContext()
    {
        return getInstance().rtiLabContext;
    }

    /**
     * The id the backend knows this installation by: the device's ANDROID_ID, read on subscription.
     */
    public static Single<String> getClientId(Context context)
    {
        final AndroidIdClientIdProvider provider = new AndroidIdClientIdProvider(context.getApplicationContext());
        return Single.fromCallable(provider::get);
    }

    /**
     * The advertising id, read off the main thread (Play Services refuses it there) from Play Services, or from the system settings on
     * Amazon devices; empty when tracking is limited or no id can be read.
     */
    public static Single<String> getAdvertisingId(Context context)
    {
        final Context appContext = context.getApplicationContext();
        return Single.fromCallable(() -> {
            final AdvertisingIdSource source = Build.MANUFACTURER.equalsIgnoreCase("Amazon")
                    ? new AdvertisingIdProvider(appContext)
                    : new PlayServicesAdvertisingIdProvider(appContext);
            final String id = source.getId();
            return id != null ? id : "";
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * Yields true when at least one registered kit reports isInitialized, and false when the map
     * is null, is empty or has no initialized kit. The map reference is captured now, but its
     * values are read on subscription.
     */
    public static Single<Boolean> hasInitializedKit(Context context)
    {
        final HashMap<Class, BaseKit> baseKitClassHashMap = kitsByClass;
        final List<String> vodAppPackages = SdkConstants.vodAppPackages;

        Single<Boolean> result = null;
        if(baseKitClassHashMap == null){

            result = Single.just(Boolean.valueOf(false));

        }else{
            final Single<HashMap<Class, BaseKit>> baseKitHashMap = Single.just(baseKitClassHashMap);

            result = baseKitHashMap.flattenAsObservable(map -> map.values())
                    .filter(kit -> kit != null && kit.isInitialized())
                    .map(kit -> Boolean.TRUE)
                    .firstOrError();
            // firstOrError fails with NoSuchElementException when no kit passes the filter; that
            // error, like any other, becomes false.
            result = result.onErrorReturnItem(Boolean.valueOf(false));
        }
        return result;
    }

    /**
     * Subclasses match through isInstance, and when several kits qualify, the first in HashMap
     * order wins.
     */
    public final Completable whenKitReady(final Class kitClass)
    {
        // Deferred so the static map is read at subscription, after initSubject has completed.
        final Single<HashMap<Class, BaseKit>> kitsSingle = Single.defer(() -> Single.just(kitsByClass));
        final Single<BaseKit> baseKitSingle = kitsSingle.flattenAsObservable(map -> map.values())
                .filter( kit -> kitClass.isInstance(kit) ).firstOrError();
        // ready() is read on each subscription, so after a kit's resetReady new waiters see its
        // new subject. Errors from that subject reach the same handler as a missing kit.
        final Completable mapped = baseKitSingle.flatMapCompletable(BaseKit::ready);
        // A kit that was never registered fails with KitNotImplementedException.
        final MultiStepHandler stepHandler = new MultiStepHandler(3 ,kitClass);
        final Completable step = mapped.onErrorResumeNext(stepHandler);
        // A CompletableSubject replays its completion, so calls made after construction go
        // straight to the search.
        return initSubject.andThen(step);
    }

    /**
     * Throws until a constructor has run, then returns the most recently built instance.
     */
    public static RtiLabSdk getInstance()
    {
        if(instance == null){
            throw new IllegalStateException("Must initialize RTILabSDK by calling with(...)");
        }else{
            return instance;
        }

    }
}
