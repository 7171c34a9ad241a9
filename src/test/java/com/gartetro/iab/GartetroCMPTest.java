/*
 * Exercises the consent manager's static API under Robolectric. Each test initializes it with a
 * config built from a JSON string and builder flags. It then asks for consent from a throwaway
 * activity and launches the consent screen with the intent that activity started. Choices made
 * through accept, reject or the screen take effect only after the main looper runs, so each test
 * idles the looper before reading the result.
 */
package com.gartetro.iab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.gartetro.iab.internal.ui.ConsentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The consent screen's rules (the ask and the answer are RTILabConsentKitTest's): dismissing,
 * clearing, a consent older than the invalidate date, per-purpose consent.
 */
@RunWith(RobolectricTestRunner.class)
public class GartetroCMPTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Settings every test needs; callers add their own flags and then call build.
     */
    private static GartetroCMPConfig.Builder config(String json) {
        return GartetroCMPConfig.builder().gdprEnabled(true).siteId("1").cookiePolicyId("2").jsonContent(json);
    }

    /**
     * The started intent is captured so the consent screen can be built with the same extras.
     */
    private Intent askConsent() {
        Activity origin = Robolectric.buildActivity(Activity.class).setup().get();
        GartetroCMP.askConsent(origin);
        return shadowOf(origin).getNextStartedActivity();
    }

    /**
     * setup drives the activity through create, start and resume.
     */
    private ActivityController<ConsentActivity> show(Intent intent) {
        return Robolectric.buildActivity(ConsentActivity.class, intent).setup();
    }

    @Test
    public void forcedNoticeAcceptsWhenDismissedIfConfigured() {
        GartetroCMP.initialize(app, config("{}").acceptIfDismissed(true).build());
        ConsentActivity screen = show(askConsent()).get();
        // A back press simulates dismissing the notice.
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.isFinishing());
        // acceptIfDismissed turns the dismissal into consent.
        assertTrue(GartetroCMP.isConsentGiven());
    }

    @Test
    public void forcedNoticeCannotBeDismissedWhenPrevented() {
        // preventDismissWhenLoaded takes priority over acceptIfDismissed, so the screen stays open
        // and no consent is recorded.
        GartetroCMP.initialize(app, config("{}").preventDismissWhenLoaded(true).acceptIfDismissed(true).build());
        ConsentActivity screen = show(askConsent()).get();
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(screen.isFinishing());
        assertFalse(GartetroCMP.isConsentGiven());
    }

    @Test
    public void clearDataDropsAChoiceStillQueued() {
        GartetroCMP.initialize(app, config("{}").build());
        GartetroCMP.accept();
        // clearData runs before the looper, and the queued accept is expected not to be applied
        // afterwards.
        GartetroCMP.clearData();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(GartetroCMP.isConsentGiven());
        assertTrue(GartetroCMP.shouldGetConsent());
    }

    @Test
    public void consentSavedBeforeTheInvalidateDateIsAskedAgain() {
        GartetroCMP.initialize(app, config("{}").build());
        GartetroCMP.accept();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(GartetroCMP.shouldGetConsent());

        // Re-initializing with an invalidate date later than the saved consent makes that consent
        // count as missing, and the next ask opens the "notice" section with the forced-notice
        // flag.
        GartetroCMP.initialize(app, config("{\"invalidateConsentBefore\":\"2999-01-01\"}").build());
        assertTrue(GartetroCMP.shouldGetConsent());
        Intent intent = askConsent();
        assertEquals("notice", intent.getStringExtra(ConsentActivity.EXTRA_SECTION));
        assertTrue(intent.getBooleanExtra(ConsentActivity.EXTRA_FORCE_NOTICE, false));
    }

    @Test
    public void perPurposeConsentNeedsEveryPurpose() {
        GartetroCMP.initialize(app, config("{\"perPurposeConsent\":true}").build());
        // After a rejection consent is not given; the later accept is expected to cover every
        // purpose, so consent then counts as given.
        GartetroCMP.reject();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(GartetroCMP.isConsentGiven());

        GartetroCMP.accept();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(GartetroCMP.isConsentGiven());
    }
}
