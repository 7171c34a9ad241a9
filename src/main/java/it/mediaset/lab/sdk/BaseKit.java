/*
 * Base for SDK kits that turns an asynchronously delivered configuration into a one-shot readiness
 * signal. init or refresh subscribes to the config Single, validates the config, and picks an
 * InitFlow from the offline flag, the refresh flag and needsReinit. It then waits on handlersReady
 * and runs the subclass's initialize and setup in the order that flow requires. Success sets the
 * volatile ready flag and completes readySubject, which ready() exposes to waiters; failure errors
 * that subject, except that an invalid config in strict mode is rethrown instead. resetReady swaps
 * in a fresh subject so that a later run can signal readiness again.
 */
package it.mediaset.lab.sdk;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.subjects.CompletableSubject;

import it.mediaset.lab.login.kit.LoginKitRunnable;
import it.mediaset.lab.sdk.internal.ParamsValidator;

import java.util.concurrent.Callable;

public abstract class BaseKit<KitConfig extends ParamsValidator>
{

    public static final class InitFailureException extends Exception
    {
    }

    /**
     * Thrown by kit calls that need the kit ready and don't wait for it.
     */
    public static final class NotReadyException extends Exception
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
     * executeFlow picks its branch by the ordinals 0 to 3 of these constants, so reordering them
     * changes which init path runs.
     */
    public enum InitFlow
    {
        INIT_STANDARD, INIT_OFFLINE, REINIT, REFRESH;
    }


    private final Context context;
    protected final String TAG;
    private final SdkComponents internalBridge;

    private final AnalyticsTracker analyticsBridge;
    /**
     * Written only through markInitialized. Once true, it makes INIT_STANDARD and the default
     * offline init skip both initialize and setup.
     */
    private boolean isInitialized;
    private boolean isOffline;


    /**
     * resetReady replaces this subject rather than resetting it, so anyone holding the Completable
     * from an earlier ready() call keeps watching the old one.
     */
    private CompletableSubject readySubject;
    private volatile boolean ready;


    public BaseKit(Context context1, SdkComponents remoteservice, AnalyticsTracker analyticstracker)
    {
        TAG = getClass().getSimpleName();
        context = context1;
        internalBridge = remoteservice;
        analyticsBridge = analyticstracker;
        readySubject = CompletableSubject.create();
    }


    /**
     * Throws InvalidConfigException with the missing-params text when the config is invalid; a
     * valid config passes whatever that text says.
     */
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
     * Precedence is offline first, then needsReinit, then the refresh flag. An offline refresh
     * therefore yields INIT_OFFLINE, and a kit whose needsReinit is true gets REINIT even for a
     * plain init.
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
     * Subscribes immediately, so each call starts its own run, and overlapping runs all report
     * into whichever readySubject is current when they finish.
     */
    private void doInit(Single<KitConfig> single, boolean strict, boolean isRefresh, boolean offline)
    {
        Function<ParamsValidator, CompletableSource> initFunction = config -> performInit((KitConfig) config, strict, isRefresh, offline);
        Completable completable = single.flatMapCompletable(initFunction);
        Action onReady = () -> notifyReady();
        completable.subscribe(onReady, throwable -> notifyError(throwable, strict));
    }

    private Completable executeFlow(InitFlow initflow, KitConfig kitconfig)
    {
        // Dispatches by ordinal: 1 (INIT_OFFLINE) goes to initializeOffline, 2 (REINIT) always
        // runs initialize then setup, 3 (REFRESH) runs setup alone, and 0 (INIT_STANDARD) falls
        // through to initializeIfNeeded.
        if(initflow.ordinal() != 1){
            if(initflow.ordinal() != 2) {
                if( initflow.ordinal() != 3 ){
                    return initializeIfNeeded(kitconfig);
                } else
                {
                    return setup(kitconfig);
                }
            }
            return initialize().andThen(setup(kitconfig));
        }
        return initializeOffline(kitconfig);
    }

    private String getInitErrorText(KitConfig kitconfig)
    {
        return (new StringBuilder()).append("Unable to initialize kit. ").append( kitconfig.getMissingParamsText() ).toString();
    }

    /**
     * An already-initialized kit completes at once without calling setup, so a standard init after
     * the kit is marked initialized leaves the new config unused.
     */
    private Completable initializeIfNeeded(KitConfig kitconfig)
    {
        if( isInitialized )
            return Completable.complete();
        else
            return initialize().andThen( setup(kitconfig) );
    }

    private void notifyError(Throwable throwable, boolean flag)
    {
        // In strict mode an invalid configuration is rethrown instead of reaching ready()
        if( flag && ( throwable instanceof InvalidConfigException ) )
            throw Exceptions.propagate(throwable);
        else{
            readySubject.onError(throwable);
        }
    }

    /**
     * The flag is set before the subject completes, so observers reacting to completion already
     * see isReady() return true.
     */
    private void notifyReady()
    {
        ready = true;
        readySubject.onComplete();
    }

    private Completable performInit(KitConfig kitconfig, boolean strict, boolean isRefresh, boolean offline)
    {
        // Deferred so that choosing the flow, updating isOffline and validating all happen at
        // subscription, after the config has arrived, and so that any exception thrown here
        // becomes a Completable error.
        Callable<CompletableSource> callable = () -> {
            InitFlow flow = determineFlow(isRefresh, offline);
            // Recorded before validation, so isOffline reflects the latest request even when this
            // run then fails.
            this.isOffline = offline;
            // In strict mode checkKitConfig throws, and the defer turns that into an
            // InvalidConfigException error, which notifyError rethrows. In lenient mode the same
            // exception is returned as an error value and reaches readySubject.
            if( strict ){
                checkKitConfig(kitconfig);
            } else if( !kitconfig.isValid() ){
                return Completable.error(new InvalidConfigException(getInitErrorText(kitconfig)));
            }
            return handlersReady().andThen(executeFlow(flow, kitconfig)).doOnComplete(new LoginKitRunnable(this, 1));
        };
        return Completable.defer(callable);
    }


    public AnalyticsTracker getAnalyticsBridge()
    {
        return analyticsBridge;
    }

    public Context getContext()
    {
        return context;
    }

    public SdkComponents getInternalBridge()
    {
        return internalBridge;
    }

    /**
     * Gates every flow. The default completes immediately, and a subclass can override it to hold
     * back initialize and setup.
     */
    public Completable handlersReady()
    {
        return Completable.complete();
    }

    public void init(Single<KitConfig> config, boolean strict, boolean offline)
    {
        doInit(config, strict, false, offline);
    }

    /**
     * By default offline init behaves exactly like INIT_STANDARD, skipping all work once the kit
     * is initialized.
     */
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

    /**
     * Defaults to false, so REINIT is chosen only for a subclass that overrides this.
     */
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
     * After this call the old subject is never signalled again, so waiters must call ready() again
     * to get the new one.
     */
    public void resetReady()
    {
        ready = false;
        readySubject = CompletableSubject.create();
    }

    public abstract Completable initialize();

    public abstract Completable setup(KitConfig kitconfig);

}
