/*
 * Runs SplashActivity under the real StartApp and uses StartApp.waitFor until it finishes and
 * starts the next screen. One test gives consent first and checks that the launch intent's data,
 * action and push payload reach MainActivity, with a preference flag set and the push open logged.
 * The other starts the splash before the consent kit is ready and walks through the consent
 * screen, the main screen and a cookie link. RxJava errors with no subscriber are collected in
 * every test and must be none.
 */
package it.obvara.tg5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;


import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.gartetro.iab.internal.GartetroCMPInternal;
import com.gartetro.iab.internal.ui.ConsentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import events.EventLogger;

import it.mediaset.lab.consent.kit.RTILabConsentKit;
import it.mediaset.tg5.android.R;
import it.obvara.tg5.application.StartApp;

import prefs.Preferences2;

/** The splash waits for consent, then opens the main screen with the launch intent's link and push. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class SplashActivityTest {
    /**
     * Filled by the global RxJava error handler during each test.
     */
    private final List<Throwable> undelivered = new ArrayList<>();

    @Before
    public void collectUndeliveredErrors() {
        // Undeliverable errors go into the list instead of reaching the thread's uncaught handler.
        RxJavaPlugins.setErrorHandler(undelivered::add);
    }

    @After
    public void noUndeliveredErrors() {
        // Reset runs before the assertion, so a failing check still restores the global handler.
        RxJavaPlugins.reset();
        assertEquals(Collections.emptyList(), undelivered);
    }

    @Test
    public void splashOpensMainWithTheLaunchLinkOnceConsentIsGiven() throws Exception {
        // Waiting for the consent kit before marking consent shown lets the splash skip the
        // consent screen.
        StartApp.waitFor(() -> RTILabConsentKit.getInstance().isReady());
        GartetroCMPInternal.setConsentShown(true);
        Bundle payload = new Bundle();
        // The n_id value is what the forwarded bundle is later checked for.
        payload.putString("n_id", "42");
        // As an edition push's notification opens the splash.
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("tg5://live"))
                .putExtra("category", "EDIZIONE")
                .putExtra("fb_push_payload", "{\"campaign\": \"c1\"}")
                .putExtra("notification_push_payload_intent", payload);

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();

        // The splash finishing marks that it has started the next screen.
        StartApp.waitFor(() -> splash.get().isFinishing());
        Intent main = shadowOf(splash.get()).getNextStartedActivity();
        assertNotNull(main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(Uri.parse("tg5://live"), main.getData());
        assertEquals(Intent.ACTION_VIEW, main.getAction());
        // The payload bundle arrives under the same extra name with its contents intact.
        Bundle forwarded = main.getParcelableExtra("notification_push_payload_intent");
        assertEquals("42", forwarded.getString("n_id"));
        // Reading with a default of false means the flag must actually have been written as true.
        assertTrue(Preferences2.getInstance(splash.get()).getPreferences().getBoolean("liveBackgroundNotified", false));
        // The push open is logged with its campaign and action.
        assertTrue(ShadowLog.getLogsForTag(EventLogger.logTag).stream().anyMatch(log ->
                log.msg.contains("fb_mobile_push_opened") && log.msg.contains("fb_push_campaign=c1")
                        && log.msg.contains("fb_push_action=" + Intent.ACTION_VIEW)));
    }

    @Test
    public void splashStartedBeforeTheKitsAsksForConsentFirst() throws Exception {
        // No launch intent is given, so the splash starts plain.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();

        // The consent kit gets ready after the splash started: the consent screen comes first.
        StartApp.waitFor(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        // The first screen started is the consent screen, and the splash keeps running while it
        // shows.
        Intent consent = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(ConsentActivity.class.getName(), consent.getComponent().getClassName());
        assertFalse(splash.get().isFinishing());

        // Accepting on the consent screen lets the splash go on to the main screen.
        Robolectric.buildActivity(ConsentActivity.class, consent).setup().get()
                .findViewById(R.id.gartetro_consent_accept).performClick();
        StartApp.waitFor(() -> splash.get().isFinishing());
        Intent main = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The main screen opens under the consent just given.
        Robolectric.buildActivity(MainActivity.class, main).setup();
        // Draining the looper runs the main screen's startup work under the new consent.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // The cookie link edits the choice made: the privacy center opens, not the first notice.
        MainActivity edit = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("tg5://app.tg5.it/cookie"))).setup().get();
        // Waits until the cookie link has started a screen.
        StartApp.waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        Intent center = shadowOf(edit).getNextStartedActivity();
        assertEquals(ConsentActivity.class.getName(), center.getComponent().getClassName());
        assertEquals("", center.getStringExtra(ConsentActivity.EXTRA_SECTION));
        // The default passed is true, so the check passes only if the extra is present and set to
        // false.
        assertFalse(center.getBooleanExtra(ConsentActivity.EXTRA_FORCE_NOTICE, true));
    }
}
