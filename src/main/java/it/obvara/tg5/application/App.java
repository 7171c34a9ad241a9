package it.obvara.tg5.application;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import base.BaseApplication;

import callbacks.AnalyticsConfigMapper;
import callbacks.ConfigErrorConsumer;
import callbacks.EditionsErrorConsumer;
import callbacks.LoginConfigMapper;
import callbacks.PlayerConfigMapper;

import channels.ChannelConfigConsumer;

import app.config.RemoteConfigRepository;
import app.config.ResponseMapper;

import context.AppContextHolder;

import core.PushDispatcher;
import core.SessionManager;

import host.AppHost;

import io.reactivex.a0_2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.operators.single.v_2;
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
import it.mediaset.lab.ovp.kit.EditionsUpdateConsumer;
import it.mediaset.lab.ovp.kit.RTILabOVPKit;
import it.mediaset.lab.player.kit.RTILabPlayerKit;
import it.mediaset.lab.preflight.kit.RTILabPreflightKit;
import it.mediaset.lab.sdk.KitRegistry;

import login.LoginFlow;

import network.ConnectivityMonitor;

import notification.NotificationPublisher;

import od.i_2;

import p5.t_2;
import p5.y5_2;

import preflight.PreflightSettings;

import prefs.Preferences2;

import app.push.PushRegistration;

import reactive.OvpConfigMapper;
import app.reactive.TaggedConsumer;

import tasks.TaskQueue;

import te.f_2;

import ud.d_2;

import app.ui.ChannelStream;

import xe.c0_2;
import xe.h0_2;

/**
 * Application entry point; it holds the shared live audio player and publishes the live play state
 * through actionSubject.
 */
public class App extends BaseApplication implements AppHost {
    public CompositeDisposable disposables = new CompositeDisposable();
    public t_2 player = null;
    public LiveItem liveItem = null;
    /**
     * Starts in the reset state, so late subscribers always receive a value.
     */
    public final BehaviorSubject<String> actionSubject = BehaviorSubject.createDefault("tg5.live.action_reset");
    public static SharedPreferences preferences;
    /**
     * True until the live player first starts, and set back to true whenever the player is
     * released.
     */
    public boolean firstPlay = true;

    /**
     * Builds the controller asynchronously; the first call returns null and the player is set
     * later by PlayerInitTask.
     */
    public final t_2 createPlayer() {
        if (this.player == null) {
            ComponentName name = new ComponentName(this, TG5MediaSessionService.class);
            y5_2 token = new y5_2(getApplicationContext(), name);
            p5.v_2 controllerFuture =
                    new t_2.a_2(this, token).a();
            Runnable listener = new PlayerInitTask(this, controllerFuture);
            controllerFuture.p(listener, d_2.INSTANCE);

        }
        return this.player;
    }

    public final void releasePlayer() {
        t_2 player = createPlayer();
        // A player that has never played is just dropped instead of released.
        if (player != null && !firstPlay) {
            player.m();
            firstPlay = true;
        } else {
            this.player = null;
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // A fresh CompositeDisposable is never disposed, so this replaces it only if it was left
        // in a disposed state.
        if (!disposables.isDisposed()) {
            disposables.dispose();
            disposables = new CompositeDisposable();
        }
        Context ctx = getApplicationContext();
        NotificationPublisher notificationPublisher =
                new NotificationPublisher(ctx);
        PushDispatcher.instance.publisher = notificationPublisher;
        RTIMessagingService.publisher = notificationPublisher;
        Context app = getApplicationContext();
        // The registered flag keeps the connectivity receiver from being registered twice.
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
        // The context holder and the task queues are set up together under one lock so other code
        // never sees them half-initialized.
        synchronized (AppContextHolder.class) {
            AppContextHolder.context = context;
            registerActivityLifecycleCallbacks(AppContextHolder.lifecycleCallbacks);
            try {
                ke.e_2.g(AppContextHolder.context);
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
        // enable Crashlytics data collection
        f_2 firebaseCrashlytics = ke.e_2.c().b(f_2.class);
        if (firebaseCrashlytics != null) {
            Boolean enabled = Boolean.TRUE;
            c0_2 crashlyticsCore = firebaseCrashlytics.a;
            h0_2 dataCollection = crashlyticsCore.b;
            // Crashlytics collection is forced on, and the choice is stored as true in its
            // preferences.
            synchronized (dataCollection) {
                if (enabled != null) {
                    dataCollection.f = false;
                }

                Boolean collectionEnabled;
                if (enabled != null) {
                    collectionEnabled = enabled;
                } else {
                    ke.e_2 firebaseApp = dataCollection.b;
                    firebaseApp.a();
                    collectionEnabled = dataCollection.a(firebaseApp.a);
                }
                dataCollection.g = collectionEnabled;
                SharedPreferences.Editor editor = dataCollection.a.edit();
                if (enabled != null) {
                    editor.putBoolean("firebase_crashlytics_collection_enabled", true);
                } else {
                    editor.remove("firebase_crashlytics_collection_enabled");
                }

                editor.apply();
                synchronized (dataCollection.c) {
                    if (dataCollection.b()) {
                        if (!dataCollection.e) {
                            dataCollection.d.d(null);
                            dataCollection.e = true;
                        }
                    } else if (dataCollection.e) {
                        dataCollection.d = new i_2<>();
                        dataCollection.e = false;
                    }

                }
            }
        } else {
            // Startup fails hard when Crashlytics is missing.
            throw new NullPointerException("FirebaseCrashlytics component is not present.");
        }
        // Each slot pairs a kit class with a Single of its remote config. The array size must
        // match the six entries.
        q7.t_2[] kits = new q7.t_2[6];
        Context kitContext = getApplicationContext();
        kits[0] = new q7.t_2(
                RTILabPreflightKit.class,
                a0_2.i(new PreflightSettings())
        );
        Class<RTILabLoginKit> loginKit = RTILabLoginKit.class;
        v_2 authConfigSingle = RemoteConfigRepository
                .getInstance()
                .fetchValue(AuthConfig.class, "rtiLabLoginKit");
        v_2 loginConfig = new v_2<>(
                authConfigSingle, new LoginConfigMapper(0));
        kits[1] = new q7.t_2(loginKit, loginConfig);
        Class<RTILabPlayerKit> playerKit = RTILabPlayerKit.class;
        v_2 playerConfigSingle = RemoteConfigRepository
                .getInstance()
                .fetchValue(PlayerConfig.class, "rtiLabPlayerKit");
        v_2 playerConfig = new v_2<>(
                playerConfigSingle,
                new PlayerConfigMapper(1));
        kits[2] = new q7.t_2(playerKit, playerConfig);
        Class<RTILabOVPKit> OVPKit = RTILabOVPKit.class;
        v_2 OVPConfigSingle = RemoteConfigRepository
                .getInstance()
                .fetchValue(EndpointConfig.class, "rtiLabOvpKit");
        v_2 OVPConfig = new v_2<>(
                OVPConfigSingle,
                new OvpConfigMapper(1));
        kits[3] = new q7.t_2(OVPKit, OVPConfig);
        Class<RTILabAnalyticsKit> analytickKit = RTILabAnalyticsKit.class;
        v_2 analyticsConfigSingle = RemoteConfigRepository
                .getInstance()
                .fetchValue(AnalyticsKitConfig.class, "rtiLabAnalyticsKit");
        v_2 analyticsConfig = new v_2<>(
                analyticsConfigSingle,
                new AnalyticsConfigMapper(1));
        kits[4] = new q7.t_2(analytickKit, analyticsConfig);
        Class<RTILabConsentKit> consentKit = RTILabConsentKit.class;
        v_2 consentConfigSingle = RemoteConfigRepository
                .getInstance()
                .fetchValue(CookieConsentConfig.class, "rtiLabConsentKit");
        v_2 consentConfig = new v_2<>(
                consentConfigSingle,
                new ResponseMapper(0));
        kits[5] = new q7.t_2(consentKit, consentConfig);
        // Double-checked locking; the registry is built only once per process.
        if (KitRegistry.instance == null) {
            synchronized (KitRegistry.class) {
                if (KitRegistry.instance == null) {
                    KitRegistry.instance = new KitRegistry(kitContext, kits);
                }
            }
        }
        LoginFlow.getInstance().start();
        SessionManager.getInstance().start();
        int updateVersion = Preferences2
                .getInstance(getApplicationContext())
                .getPreferences()
                .getInt("updateVersion", 0);
        // Editions are fetched only while the stored updateVersion is below 113; the default of 0
        // means the fetch always runs on a first install.
        if (113 > updateVersion) {
            disposables.b(
                    RemoteConfigRepository.getInstance().fetchEditions()
                            .j(AndroidSchedulers.mainThread())
                            .l(
                                    new EditionsUpdateConsumer(1, this),
                                    new EditionsErrorConsumer(0)
                            )
            );
        }
        ChannelStream channelStream = new ChannelStream();
        disposables.b(
                channelStream.liveSubject
                        .hide()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new TaggedConsumer(1, this))
        );
        // Channel config is fetched on every start and is delivered to channelStream.
        disposables.b(
                RemoteConfigRepository.getInstance().fetchEditions()
                        .j(AndroidSchedulers.mainThread())
                        .l(
                                new ChannelConfigConsumer(this, channelStream),
                                new ConfigErrorConsumer(0)
                        )
        );
    }

    @Override
    public final void onTerminate() {
        disposables.dispose();
        super.onTerminate();
    }
}
