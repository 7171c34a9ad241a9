/*
 * Prepares each Robolectric test's process in attachBaseContext, before App's own setup: static
 * state from the previous test is reset, the StandInServer is started once, a device id is set and
 * the content providers are registered. Tests open screens through open, which records each
 * controller, and call closeScreens in their teardown to destroy them in the order they were
 * opened. waitFor runs the main looper until a condition holds.
 */
package it.obvara.tg5.application;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.autofill.AutofillManager;

import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.nio.file.Paths;

import app.config.RemoteConfigRepository;
import context.AppContextHolder;
import com.facebook.FacebookSdk;
import com.solraren.android.Solraren;
import com.solraren.android.sdk.EmptyActivityLifecycleCallbacks;
import com.solraren.android.internal.features.initialize.SolrarenModule;
import com.solraren.android.sdk.SdkComponents;
import com.facebook.internal.FacebookInitProvider;
import com.squareup.picasso.PicassoProvider;
import it.mediaset.lab.player.kit.internal.PlayerInitProvider;
import it.obvara.tg5.service.media3.TG5MediaSessionService;
import it.mediaset.lab.sdk.DeviceIdProvider;
import it.mediaset.lab.sdk.NetworkStateObservable;
import it.mediaset.lab.sdk.RtiLabSdk;
import it.mediaset.lab.sdk.RxAllActivityLifecycle;
import it.mediaset.lab.sdk.SdkContentProvider;
import network.ConnectivityMonitor;
import prefs.Preferences2;
import servers.StandInServer;

/**
 * The app as the platform starts it, for Robolectric tests ({@code @Config(application = StartApp.class)}):
 * singletons left by an earlier test are reset, the stand-in server (src/test/resources/servers/app)
 * is started once and the settings point at it, the device has an ANDROID_ID, and the manifest's
 * and libraries' providers are created before {@link App#onCreate()}.
 */
public class StartApp extends App {
    /**
     * The authorities install registers the app's own two providers under.
     */
    public static final String PLAYER_INIT_AUTHORITY = "it.mediaset.tg5.android.playerinitprovider";
    public static final String SDK_AUTHORITY = "it.mediaset.tg5.android.rti.lab.sdk.provider";

    /** The stand-in of the servers the app talks to; started by the first StartApp. */
    public static StandInServer server;

    /** The screens a test opened through {@link #open}, which {@link #closeScreens} destroys. */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /** Sets the screen up and keeps it for {@link #closeScreens}. */
    public static <T extends Activity> ActivityController<T> open(ActivityController<T> screen) {
        // Recorded before setup, so a screen whose setup throws is still passed to closeScreens.
        screens.add(screen);
        return screen.setup();
    }

    /**
     * Destroys the screens the test opened: an undestroyed screen's edition check would bind the
     * media session in a later test.
     */
    public static void closeScreens() {
        // Destroyed in the order opened, each paused and stopped first; the cleared list starts
        // the next test empty.
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        screens.clear();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // super runs first: the content resolver and package name used below come from the base
        // context it attaches.
        super.attachBaseContext(base);
        try {
            // Static, so the server outlives each test's application: it is started once per JVM
            // and later tests reuse it.
            if (server == null) {
                server = StandInServer.start(Paths.get("src/test/resources/servers/app"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Each application starts with empty request records, so a test sees only its own traffic.
        server.requests.clear();
        server.bodies.clear();
        // Set anew for every application, before App.onCreate runs.
        System.setProperty("remoteconfig.url", server.url("remoteconfig.json"));
        System.setProperty("push.baseUrl", server.baseUrl());
        System.setProperty("welredor.apiBaseUrl", server.url("/welredor/api/"));
        System.setProperty("welredor.cdnBaseUrl", server.url("/welredor/cdn/"));
        System.setProperty(SdkComponents.CONFIG_URL_PROPERTY, server.url("solraren/config.json"));
        // Static singletons survive from one test's application to the next in the same JVM;
        // clearing them keeps the earlier application out of this test.
        RtiLabSdk.instance = null;
        Solraren.components = null;
        SolrarenModule.setInstance(null);
        RemoteConfigRepository.instance = null;
        RxAllActivityLifecycle.instance = null;
        NetworkStateObservable.instance = null;
        DeviceIdProvider.instance = null;
        AppContextHolder.currentActivity = null;
        AppContextHolder.foreground = null;
        // The holder keeps the first context it is given: an earlier test's application.
        Preferences2.instance = null;
        // Registered once per process on a device; each test's application registers its own.
        ConnectivityMonitor.registered = false;
        ConnectivityMonitor.receiver = null;
        // A device has an ANDROID_ID, which the SDK sends as its client id; Robolectric's has none.
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // The providers the manifest names run before the application's onCreate, as on a device,
        // where the package's application (getApplicationContext()) is set by then; Robolectric
        // sets it after this method, so it is set here first.
        ReflectionHelpers.setField(ReflectionHelpers.getField(base, "mPackageInfo"), "mApplication", this);
        // attachInfo in install runs the provider's onCreate now, before App.onCreate.
        install(new PlayerInitProvider(), PLAYER_INIT_AUTHORITY);
        install(new SdkContentProvider(), SDK_AUTHORITY);
        // The providers the libraries' manifests add to the app's: Picasso keeps the context, the
        // Facebook SDK initializes itself.
        install(new PicassoProvider(), getPackageName() + ".com.squareup.picasso");
        // The Facebook SDK's background work (settings and gatekeepers from its graph host) is
        // dropped: no test calls a real internet host.
        FacebookSdk.setExecutor(command -> { });
        // Installed after the executor is replaced, so the work the SDK sets off while
        // initializing goes to the no-op executor.
        install(new FacebookInitProvider(), getPackageName() + ".FacebookInitProvider");
        // A screen's first edition check may release the live audio player, which binds the
        // session service: unless a test binds the real one, Robolectric connects it by its name.
        if (!Boolean.getBoolean("robolectric.bindRealServices")) {
            // Boolean.getBoolean is true only when the property is the string true; otherwise a
            // bind to the session service is connected with a null binder.
            Shadows.shadowOf(this).setComponentNameAndServiceForBindService(
                    new ComponentName(this, TG5MediaSessionService.class), null);
        }
        // A screen's first AutofillManager reads the ActivityThread. A late answer to a screen of
        // the test before may lay it out while Robolectric sets the next test up, with no
        // ActivityThread yet: each screen's is made while its own test runs, and then kept.
        registerActivityLifecycleCallbacks(new EmptyActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
                activity.getSystemService(AutofillManager.class);
            }
        });
    }

    /** Runs the main looper until the condition holds (up to 15 s of real time), else fails. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 300 rounds of idle and a 50 ms sleep give the 15 s; idle runs only what is due at the
        // current clock, so a post delayed into the future waits for something else to move the
        // clock.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A last check, so a condition that comes true in the final round still passes.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /**
     * Does for one provider what the platform does for a manifest entry: fills a ProviderInfo with
     * authority, class and package, attaches the provider, which runs its onCreate, and registers
     * it so this process's content resolvers send the authority to it.
     */
    private void install(ContentProvider provider, String authority) {
        ProviderInfo info = new ProviderInfo();
        info.authority = authority;
        info.name = provider.getClass().getName();
        info.packageName = getPackageName();
        provider.attachInfo(this, info);
        ShadowContentResolver.registerProviderInternal(authority, provider);
    }
}
