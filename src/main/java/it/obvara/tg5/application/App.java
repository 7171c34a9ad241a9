/*
 * Sets up process-wide state at startup. onCreate wires the notification publisher into push
 * handling, registers a connectivity receiver once, fills the AppContextHolder, task queue and
 * push registration globals, and initializes the SDKs. It creates the RtiLabSdk singleton from six
 * kit classes, each paired with a Single of its remote config. It then starts login and session
 * handling and subscribes to editions and live channel updates. The class also holds one shared
 * media session controller: createPlayer starts an asynchronous build, and PlayerInitTask stores
 * the result and attaches a PlayerEventListener, which reports playback on actionSubject and
 * updates firstPlay.
 */
package it.obvara.tg5.application;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Pair;

import androidx.media3.session.MediaController;
import androidx.media3.session.SessionToken;

import app.preflight.PreflightConsentKit;

import android.app.Application;

import app.config.RemoteConfigRepository;
import app.config.ResponseMapper;

import app.media.CallbackAdapter;
import app.media.DispatchAdapter;
import app.media.MultiPurposeFunction;

import context.AppContextHolder;

import core.PushDispatcher;
import core.SessionManager;

import host.AppHost;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;

import it.obvara.tg5.bean.section.live.LiveItem;
import it.obvara.tg5.config.model.kit.AnalyticsKitConfig;
import it.obvara.tg5.config.model.kit.AuthConfig;
import it.obvara.tg5.config.model.kit.CookieConsentConfig;
import it.obvara.tg5.config.model.kit.EndpointConfig;
import it.obvara.tg5.config.model.kit.PlayerConfig;
import it.obvara.tg5.module.rtisdkconfig.view.webview.ConnectivityReceiver;
import it.obvara.tg5.service.RTIMessagingService;
import it.obvara.tg5.service.media3.TG5MediaSessionService;
import it.mediaset.lab.analytics.kit.RTILabAnalyticsKit;
import it.mediaset.lab.consent.kit.RTILabConsentKit;
import it.mediaset.lab.login.kit.RTILabLoginKit;
import it.mediaset.lab.ovp.kit.OvpActionHandler;
import it.mediaset.lab.ovp.kit.RTILabOVPKit;
import it.mediaset.lab.player.kit.RTILabPlayerKit;
import it.mediaset.lab.preflight.kit.RTILabPreflightKit;
import it.mediaset.lab.sdk.RtiLabSdk;
import it.mediaset.rtisdk.RTISdk;

import login.LoginFlow;

import network.ConnectivityMonitor;

import notification.NotificationPublisher;

import prefs.Preferences2;

import app.push.PushRegistration;

import app.menu2.MenuListConsumer;

import app.rx2.ErrorLogConsumer;

import app.reactive.SwitchedCallback;
import app.reactive.TaggedConsumer;

import tasks.TaskQueue;

import app.ui.ChannelStream;

public class App extends Application implements AppHost {
    /**
     * Holds the subscriptions made in onCreate. onTerminate disposes them.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Null until PlayerInitTask stores the built controller. releasePlayer can set it back to
     * null.
     */
    public MediaController player = null;
    public LiveItem liveItem = null;
    /**
     * Starts with the reset action, so a subscriber gets the latest action at once: reset before
     * any event, then the play, pause or error strings that PlayerEventListener emits.
     */
    public final BehaviorSubject<String> actionSubject = BehaviorSubject.createDefault("tg5.live.action_reset");
    public static SharedPreferences preferences;
    /**
     * True until the controller first reports playing. releasePlayer sets it back to true after
     * clearing the items.
     */
    public boolean firstPlay = true;

    /**
     * The build is asynchronous, so the first call returns null and the controller appears in
     * player only once the future completes.
     */
    public final MediaController createPlayer() {
        if (this.player == null) {
            ComponentName name = new ComponentName(this, TG5MediaSessionService.class);
            SessionToken token = new SessionToken(getApplicationContext(), name);
            ListenableFuture<MediaController> controllerFuture =
                    new MediaController.Builder(this, token).buildAsync();
            Runnable listener = new PlayerInitTask(this, controllerFuture);
            // With directExecutor, PlayerInitTask runs on the thread that completes the future, or
            // at once if the future is already done.
            controllerFuture.addListener(listener, MoreExecutors.directExecutor());

        }
        return this.player;
    }

    /** The shared controller, built on the first call (the name the session code uses). */
    public final MediaController obtainPlayer() {
        return createPlayer();
    }

    /**
     * Example: a controller exists and has played (firstPlay false), so its items are cleared and
     * firstPlay becomes true. With no controller, or one that has not played, the reference is set
     * to null instead. Both cases go through createPlayer, which starts a build when player is
     * null.
     */
    public final void releasePlayer() {
        MediaController player = createPlayer();
        if (player != null && !firstPlay) {
            player.clearMediaItems();
            firstPlay = true;
        } else {
            this.player = null;
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Subscriptions left from earlier are disposed and a new container is made for this
        // startup.
        if (!disposables.isDisposed()) {
            disposables.dispose();
            disposables = new CompositeDisposable();
        }
        Context ctx = getApplicationContext();
        NotificationPublisher notificationPublisher =
                new NotificationPublisher(ctx);
        PushDispatcher.instance.publisher = notificationPublisher;
        RTIMessagingService.listener = notificationPublisher;
        Context app = getApplicationContext();
        // The static flag and receiver field make registration happen at most once per process.
        if (!ConnectivityMonitor.registered) {
            if (ConnectivityMonitor.receiver == null) {
                ConnectivityMonitor.receiver = new ConnectivityReceiver();
                app.registerReceiver(
                        ConnectivityMonitor.receiver,
                        new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
                );
            }
            ConnectivityMonitor.registered = true;
        }
        AppContextHolder.application = this;
        Context context = getApplicationContext();
        // AppContextHolder.context is set under this lock before the SDK, Firebase, task queues
        // and push registration read it.
        synchronized (AppContextHolder.class) {
            AppContextHolder.context = context;
            registerActivityLifecycleCallbacks(AppContextHolder.lifecycleCallbacks);
            RTISdk.init(this);
            try {
                FirebaseApp.initializeApp(AppContextHolder.context);
            } catch (IllegalStateException e) {
                // initialization errors are ignored
            }
            TaskQueue.context = AppContextHolder.context;
            TaskQueue.primary = TaskQueue.createPrimary();
            TaskQueue.secondary = TaskQueue.createSecondary();
            PushRegistration.context = AppContextHolder.context;
            PushRegistration.INSTANCE.initialize();
        }
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // enable Crashlytics data collection; getInstance() fails when the Crashlytics
        // component is not present, so startup fails hard without it. The choice is stored as true.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        // Six pairs of a kit class and a Single of its config. The first is an immediate value;
        // the other five fetch a typed config from remote config under the kit's key and map it
        // for that kit.
        Pair[] kits = new Pair[6];
        Context kitContext = getApplicationContext();
        kits[0] = new Pair(
                RTILabPreflightKit.class,
                Single.just(new PreflightConsentKit())
        );
        Class<RTILabLoginKit> loginKit = RTILabLoginKit.class;
        Single authConfigSingle = RemoteConfigRepository
                .getInstance()
                .fetchValue(AuthConfig.class, "rtiLabLoginKit");
        Single loginConfig = authConfigSingle.map(new CallbackAdapter(0));
        kits[1] = new Pair(loginKit, loginConfig);
        Class<RTILabPlayerKit> playerKit = RTILabPlayerKit.class;
        Single playerConfigSingle = RemoteConfigRepository
                .getInstance()
                .fetchValue(PlayerConfig.class, "rtiLabPlayerKit");
        Single playerConfig = playerConfigSingle.map(new MultiPurposeFunction(1));
        kits[2] = new Pair(playerKit, playerConfig);
        Class<RTILabOVPKit> OVPKit = RTILabOVPKit.class;
        Single OVPConfigSingle = RemoteConfigRepository
                .getInstance()
                .fetchValue(EndpointConfig.class, "rtiLabOvpKit");
        Single OVPConfig = OVPConfigSingle.map(new SwitchedCallback(1));
        kits[3] = new Pair(OVPKit, OVPConfig);
        Class<RTILabAnalyticsKit> analytickKit = RTILabAnalyticsKit.class;
        Single analyticsConfigSingle = RemoteConfigRepository
                .getInstance()
                .fetchValue(AnalyticsKitConfig.class, "rtiLabAnalyticsKit");
        Single analyticsConfig = analyticsConfigSingle.map(new DispatchAdapter(1));
        kits[4] = new Pair(analytickKit, analyticsConfig);
        Class<RTILabConsentKit> consentKit = RTILabConsentKit.class;
        Single consentConfigSingle = RemoteConfigRepository
                .getInstance()
                .fetchValue(CookieConsentConfig.class, "rtiLabConsentKit");
        Single consentConfig = consentConfigSingle.map(new ResponseMapper(0));
        kits[5] = new Pair(consentKit, consentConfig);
        // Double-checked under the class lock, so the SDK instance is created once even if
        // onCreate runs again.
        if (RtiLabSdk.instance == null) {
            synchronized (RtiLabSdk.class) {
                if (RtiLabSdk.instance == null) {
                    RtiLabSdk.instance = new RtiLabSdk(kitContext, kits);
                }
            }
        }
        LoginFlow.getInstance().start();
        SessionManager.getInstance().start();
        // Defaults to 0, so on a first install 113 > 0 holds and editions are fetched for
        // OvpActionHandler.
        int updateVersion = Preferences2
                .getInstance(getApplicationContext())
                .getPreferences()
                .getInt("updateVersion", 0);
        if (113 > updateVersion) {
            disposables.add(
                    RemoteConfigRepository.getInstance().fetchEditions()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    new OvpActionHandler(1, this),
                                    new ErrorLogConsumer(0)
                            )
            );
        }
        // The same channel stream feeds the live subscription below and the menu consumer.
        ChannelStream channelStream = new ChannelStream();
        disposables.add(
                channelStream.liveSubject
                        .hide()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new TaggedConsumer(1, this))
        );
        // Editions are fetched on every start for the menu, independent of the updateVersion check
        // above.
        disposables.add(
                RemoteConfigRepository.getInstance().fetchEditions()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new MenuListConsumer(this, channelStream),
                                new ErrorLogConsumer(0)
                        )
        );
    }

    @Override
    public final void onTerminate() {
        disposables.dispose();
        super.onTerminate();
    }
}
