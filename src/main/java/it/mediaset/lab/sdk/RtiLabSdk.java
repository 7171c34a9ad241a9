package it.mediaset.lab.sdk;

import android.content.Context;

import annotations.AuthenticatedKit;
import availability.AvailabilityChecker;
import app.background.ListenerAdapter2;
import app.cast.CallableTask;
import common.Tuple;
import dispatch.MapEntriesFunction;
import app.session.events.SourceCallable;
import http.HttpClient;
import app.media.DispatchAdapter2;
import media.EntryPredicate;
import player2.ValueExtractor;
import app.reactive.MultiCallback;
import app.reactive.MultiStepHandler;
import reactive.ResultMapper;
import app.reactive.SwitchedCallback;
import app.session.SwitchingHandler;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleFlatMapCompletable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.CompletableSubject;

import it.mediaset.lab.ovp.kit.ReadyStateFunction;
import it.mediaset.lab.player.kit.DiagnosticsHandler;
import it.mediaset.lab.player.kit.ErrorToModelCallable;
import it.mediaset.lab.player.kit.SwitchingFunction;
import it.mediaset.lab.sdk.internal.auth.AuthDependencies;
import it.mediaset.lab.sdk.internal.auth.AuthSession;
import it.mediaset.lab.sdk.internal.auth.SyntheticUserInfoStore;
import it.mediaset.lab.sdk.internal.auth.TokenStateStore2;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;

/**
 * Process-wide SDK entry point; the constructor creates, registers and starts every kit.
 */
public final class RtiLabSdk
{


    public static volatile RtiLabSdk instance;
    /**
     * Static and rebuilt by each constructor call; it maps a kit's runtime class to its instance.
     */
    public static HashMap kitsByClass;

    public final Context appContext;
    public final SdkStateHolder appState;
    public final RemoteService internalBridge;
    public final SdkAnalyticsBridge analyticsBridge;
    public final CompletableSubject initSubject;

    public final BehaviorSubject<Boolean> consentSubject;
    public AuthSession authManager;


    public RtiLabSdk(Context context, Tuple... kitConfigs)
    {
        // At least one kit config is required.
        if(kitConfigs.length == 0){
            throw new IllegalArgumentException(" specify at least one RTILabKit class.");
        }else {
            instance = this;
            // Keeps the application context rather than the context passed in.
            appContext = context.getApplicationContext();
            appState = new SdkStateHolder();
            initSubject = new CompletableSubject();
            // Consent starts as false, and its consumers only see changes because of
            // distinctUntilChanged.
            consentSubject = BehaviorSubject.c(Boolean.valueOf(false));
            final SdkServices services = new SdkServices(consentSubject.distinctUntilChanged());
            kitsByClass = new HashMap<Class, BaseKit>(kitConfigs.length);

            // Only the first kit annotated as authenticated sets up the auth session
            for( int i=0;i<kitConfigs.length; i++ ){

                final Tuple entry = kitConfigs[i];
                if( ( (Class) entry.first ).isAnnotationPresent(AuthenticatedKit.class) ){
                    final Context context1 = appContext;
                    final Class kitClass = (Class) entry.first;

                    final Single mapHashMapObserver = Single.i(kitsByClass);
                    final DispatchAdapter2 entriesAdapter = new DispatchAdapter2(5);
                    final Completable ready = initSubject.e(new io.reactivex.internal.operators.single.p_2<>(mapHashMapObserver, entriesAdapter).filter(new ListenerAdapter2(kitClass)).flatMapCompletable( new DiagnosticsHandler(2) ));

                    final AuthDependencies dependencies = new AuthDependencies(consentSubject.distinctUntilChanged());

                    final SourceCallable brandCallable = new SourceCallable(1, services);
                    dependencies.sdkSingle = ready.g(new io.reactivex.internal.operators.single.c_2<>(brandCallable));
                    dependencies.tokenStateStore = new TokenStateStore2(context1);
                    final ErrorToModelCallable userInfoCallable = new ErrorToModelCallable(1, services);
                    dependencies.userInfoSingle = ready.g(new io.reactivex.internal.operators.single.c_2<>(userInfoCallable));
                    dependencies.personaStateStore = new SyntheticUserInfoStore(context1);

                    dependencies.clientIdSingle = fetchAndroidIdData(context1);

                    authManager = new AuthSession(context1, appState.sdkModelSubject, dependencies);
                    break;
                }

            }
            final HttpClient httpClient = new HttpClient();
            internalBridge = new RemoteService(appState.personasListener, httpClient, services);

            analyticsBridge = new SdkAnalyticsBridge(this);

            // Each kit class must declare a (Context, RemoteService, AnalyticsTracker)
            // constructor; setAccessible allows it to be non-public.
            for(int i = 0; i < kitConfigs.length; i++){
                final Object aobj[];
                final Tuple entry = kitConfigs[i];
                aobj = new Object[3];
                aobj[0] = appContext;
                aobj[1] = internalBridge;
                aobj[2] = analyticsBridge;
                BaseKit kit;
                try {
                    Constructor constructor;
                    final Class[] types = new Class[3];
                    types[0] = Context.class;
                    types[1] = RemoteService.class;
                    types[2] = AnalyticsTracker.class;
                    constructor = ((Class) entry.first).getDeclaredConstructor(types);
                    constructor.setAccessible(true);
                    kit = (BaseKit) constructor.newInstance(aobj);

                    // Every kit starts strict and online, so an invalid config is rethrown instead
                    // of being reported through ready().
                    kit.init( (Single) entry.second, true, false);
                }catch (Exception e){
                    e.printStackTrace();
                    kit = null;
                }
                // Keyed by the instance's runtime class, so getKit must be given that exact class.
                kitsByClass.put(kit.getClass(), kit);
            }
            // Completed only after every kit is built and registered, so work chained on
            // initSubject sees a full map.
            CompletableSubject subj;
            subj = initSubject;
            (subj).onComplete();
        }
    }

    public static io.reactivex.internal.operators.single.r_2 createStartupSingle(Context context)
    {

        CallableTask task = new CallableTask(1, context);

        return new io.reactivex.internal.operators.single.r_2<>(task);
    }

    /**
     * Creates the shared DeviceIdProvider on first use and reuses it afterwards.
     */
    public static io.reactivex.internal.operators.single.v_2 fetchAndroidIdData(Context context)
    {
        if(DeviceIdProvider.instance == null){
            DeviceIdProvider.instance = new DeviceIdProvider( context );
        }
        final DeviceIdProvider provider = DeviceIdProvider.instance;
        final Context appContext = provider.context;

        final List<String> vodAppPackages = SdkConstants.vodAppPackages;
        Single stringSubject;

        int result = AvailabilityChecker.instance.check(appContext, AvailabilityChecker.requiredVersion);

        // A check result of 0 uses the fixed prefix "a_"; any other result depends on
        // hasInitializedKit.
        if( result == 0 ){
            stringSubject = Single.i("a_");
        }else{
            final Single<Boolean> boolSingle = hasInitializedKit(appContext);

            final SwitchedCallback switched = new SwitchedCallback(6);
            stringSubject = new io.reactivex.internal.operators.single.v_2<>(boolSingle, switched);
        }
        final DispatchFunction обвалившийсяМетод = new DispatchFunction(0, provider);

        final io.reactivex.internal.operators.single.n_2 singleDeviceGuidOK = new io.reactivex.internal.operators.single.n_2<>(stringSubject, обвалившийсяМетод);
        final ResultMapper resultMapper = new ResultMapper(4);
        final io.reactivex.internal.operators.single.v_2 personaModelSingle = new io.reactivex.internal.operators.single.v_2<>(singleDeviceGuidOK, resultMapper);
        return personaModelSingle;

    }

    /**
     * Looks up by exact class and throws IllegalStateException when the kit was not registered.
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

    public static Single<Boolean> hasInitializedKit(Context context)
    {
        final HashMap baseKitClassHashMap = kitsByClass;
        final List<String> vodAppPackages = SdkConstants.vodAppPackages;

        Single result = null;
        // Before any SDK is constructed the map is null, and the answer is false.
        if(baseKitClassHashMap == null){

            result = Single.i(Boolean.valueOf(false));

        }else{
            final Single baseKitHashMap = Single.i(baseKitClassHashMap);

            final MapEntriesFunction entriesFunction = new MapEntriesFunction(4);

            result = new io.reactivex.internal.operators.single.p_2<>(baseKitHashMap, entriesFunction).filter(new EntryPredicate(5)).map(new SwitchingFunction(2)).firstOrError();
            final SwitchingHandler switchingHandler = new SwitchingHandler(4, context);
            final io.reactivex.internal.operators.single.v_2 mapped = new io.reactivex.internal.operators.single.v_2<>(result, switchingHandler);
            result = mapped.k(Boolean.valueOf(false));
        }
        return result;
    }

    /**
     * Built on initSubject, so the lookup of the kit in the map follows kit registration.
     */
    public final io.reactivex.internal.operators.completable.a_2 whenKitReady(final Class kitClass)
    {
        final Single kitsSingle = Single.i(kitsByClass);
        final Single baseKitSingle = new io.reactivex.internal.operators.single.p_2<>(kitsSingle, new ValueExtractor(5))
                .filter( new MultiCallback(9, kitClass) ).firstOrError();
        final Completable mapped = new SingleFlatMapCompletable<>(
                baseKitSingle,
                new ReadyStateFunction(2)
        );
        final MultiStepHandler stepHandler = new MultiStepHandler(3 ,kitClass);
        final io.reactivex.internal.operators.completable.s_2 step =  new io.reactivex.internal.operators.completable.s_2(
                mapped,
                stepHandler
        );
        return initSubject.e(step);
    }

    /**
     * Throws until a constructor has run; afterwards it returns the most recently constructed SDK.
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
