package it.mediaset.lab.sdk;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.completable.CompletableDefer;
import io.reactivex.internal.operators.completable.CompletableEmpty;
import io.reactivex.internal.operators.single.SingleFlatMapCompletable;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.subjects.CompletableSubject;

import it.mediaset.lab.login.kit.LoginKitRunnable;
import it.mediaset.lab.sdk.internal.ParamsValidator;

import java.util.concurrent.Callable;

/**
 * Base for every kit: runs config validation and the init flow, then reports the outcome through
 * ready().
 */
public abstract class BaseKit<KitConfig extends ParamsValidator>
{

    public static final class InitFailureException extends Exception
    {
    }

    public static final class InvalidConfigException extends Exception
    {
        public InvalidConfigException(String message)
        {
            super(message);
        }
    }

    /**
     * executeFlow switches on ordinal(), so reordering these constants changes which flow runs.
     */
    public enum InitFlow
    {
        INIT_STANDARD, INIT_OFFLINE, REINIT, REFRESH;
    }


    private final Context context;
    protected final String TAG;
    private final RemoteService internalBridge;

    private final AnalyticsTracker analyticsBridge;
    private boolean isInitialized;
    private boolean isOffline;


    /**
     * Replaced by resetReady, because a completed or failed subject cannot signal again.
     */
    private CompletableSubject readySubject;
    private volatile boolean ready;


    public BaseKit(Context context1, RemoteService remoteservice, AnalyticsTracker analyticstracker)
    {
        TAG = getClass().getSimpleName();
        context = context1;
        internalBridge = remoteservice;
        analyticsBridge = analyticstracker;
        readySubject = new CompletableSubject();
    }


    private void checkKitConfig(KitConfig kitconfig)
            throws InvalidConfigException
    {
        String missingParamsText;
        missingParamsText = kitconfig.getMissingParamsText();
        if( !kitconfig.isValid() )
            throw new InvalidConfigException(getInitErrorText(kitconfig));
        TextUtils.isEmpty(missingParamsText);
    }

    public static void markInitialized(BaseKit kit)
    {
        kit.isInitialized = true;
    }

    /**
     * Offline wins over reinit, and reinit wins over refresh.
     */
    private InitFlow determineFlow(boolean isRefresh, boolean offline)
    {
        if( offline )
            return InitFlow.INIT_OFFLINE;
        if( needsReinit() )
            return InitFlow.REINIT;
        return isRefresh ? InitFlow.REFRESH : InitFlow.INIT_STANDARD;
    }

    /**
     * Passes strict to the error handler so notifyError can decide whether to rethrow.
     */
    private void doInit(Single<KitConfig> single, boolean strict, boolean isRefresh, boolean offline)
    {
        Function<ParamsValidator, CompletableSource> initFunction = config -> performInit((KitConfig) config, strict, isRefresh, offline);
        Completable completable = new SingleFlatMapCompletable<>(single, initFunction);
        Action onReady = () -> notifyReady();
        completable.s(throwable -> notifyError(throwable, strict), onReady);
    }

    /**
     * Ordinal 1 is INIT_OFFLINE, 2 is REINIT (initialize then setup), 3 is REFRESH (setup only),
     * and 0 is INIT_STANDARD (initialize only if not done yet).
     */
    private Completable executeFlow(InitFlow initflow, KitConfig kitconfig)
    {
        if(initflow.ordinal() != 1){
            if(initflow.ordinal() != 2) {
                if( initflow.ordinal() != 3 ){
                    return initializeIfNeeded(kitconfig);
                } else
                {
                    return setup(kitconfig);
                }
            }
            return initialize().e(setup(kitconfig));
        }
        return initializeOffline(kitconfig);
    }

    private String getInitErrorText(KitConfig kitconfig)
    {
        return (new StringBuilder()).append("Unable to initialize kit. ").append( kitconfig.getMissingParamsText() ).toString();
    }

    /**
     * Returns an empty completable once initialized, so a second standard init does nothing.
     */
    private Completable initializeIfNeeded(KitConfig kitconfig)
    {
        if( isInitialized )
            return CompletableEmpty.INSTANCE;
        else
            return initialize().e( setup(kitconfig) );
    }

    private void notifyError(Throwable throwable, boolean flag)
    {
        // In strict mode an invalid configuration is rethrown instead of reaching ready()
        if( flag && ( throwable instanceof InvalidConfigException ) )
            throw ExceptionHelper.wrapOrThrow(throwable);
        else{
            readySubject.onError(throwable);
        }
    }

    private void notifyReady()
    {
        // Set before completing the subject, so code that observes completion also sees isReady()
        // as true.
        ready = true;
        readySubject.onComplete();
    }

    private Completable performInit(KitConfig kitconfig, boolean strict, boolean isRefresh, boolean offline)
    {
        // Deferred so the flow choice and the offline flag are evaluated when the completable
        // runs, not when it is built.
        Callable<CompletableSource> callable = () -> {
            InitFlow flow = determineFlow(isRefresh, offline);
            // Set before validation, so isOffline() reflects the latest attempt even when the
            // config is invalid.
            this.isOffline = offline;
            // Strict mode throws the InvalidConfigException, while non-strict mode returns it as
            // an error completable.
            if( strict ){
                checkKitConfig(kitconfig);
            } else if( !kitconfig.isValid() ){
                return Completable.n(new InvalidConfigException(getInitErrorText(kitconfig)));
            }
            return handlersReady().e(executeFlow(flow, kitconfig)).i(new LoginKitRunnable(this, 1));
        };
        return new CompletableDefer(callable);
    }


    public AnalyticsTracker getAnalyticsBridge()
    {
        return analyticsBridge;
    }

    public Context getContext()
    {
        return context;
    }

    public RemoteService getInternalBridge()
    {
        return internalBridge;
    }

    public Completable handlersReady()
    {
        return CompletableEmpty.INSTANCE;
    }

    public void init(Single<KitConfig> config, boolean strict, boolean offline)
    {
        doInit(config, strict, false, offline);
    }

    public Completable initializeOffline(KitConfig kitconfig)
    {
        return initializeIfNeeded( kitconfig );
    }

    public boolean isInitialized()
    {
        return isInitialized;
    }

    public boolean isOffline(){
        return isOffline;
    }

    public boolean isReady()
    {
        return ready;
    }

    public boolean needsReinit()
    {
        return false;
    }

    public Completable ready()
    {
        return readySubject;
    }

    public void refresh(Single<KitConfig> config, boolean strict, boolean offline)
    {
        doInit(config, strict, true, offline);
    }

    /**
     * Callers holding the subject from an earlier ready() call are not told about later
     * completions.
     */
    public void resetReady()
    {
        ready = false;
        readySubject = new CompletableSubject();
    }

    public abstract Completable initialize();

    public abstract Completable setup(KitConfig kitconfig);

}
