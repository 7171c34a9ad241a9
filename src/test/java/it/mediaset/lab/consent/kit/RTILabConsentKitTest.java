/*
 * Checks the consent kit end to end. Each test registers the kit with a remote config through the
 * static SDK registry, drives the consent screen through Robolectric, and reads the published
 * consent state. `startKit` must run first because it builds the registry that `getInstance` and
 * `getAppState` read. `tearDown` clears that registry so the next test starts empty. `nextScreen`
 * reads the activity that the kit launched from `origin`.
 */
package it.mediaset.lab.consent.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Pair;

import app.config.ResponseMapper;

import com.gartetro.iab.internal.ui.ConsentActivity;
import com.google.gson.Gson;

import io.reactivex.Single;
import io.reactivex.observers.TestObserver;

import it.mediaset.lab.sdk.BaseKit;
import it.mediaset.lab.sdk.ConsentState;
import it.mediaset.lab.sdk.ConsentSettings;
import it.mediaset.lab.sdk.RtiLabSdk;
import it.mediaset.tg5.android.R;
import it.obvara.tg5.config.model.kit.CookieConsentConfig;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import servers.StandInServer;

/**
 * The consent kit, set up from its remote config the way App hands it over, opens the
 * consent screen and publishes the stored choice.
 */
@RunWith(RobolectricTestRunner.class)
public class RTILabConsentKitTest {

    /**
     * The kit config as JSON. The portrait width of 50 is checked later as half the display width.
     * `jsonContent` is an empty object here and is replaced when a test needs a CMP API.
     */
    private static final String REMOTE =
            "{\"cookiePolicyId\":\"2\",\"siteId\":\"1\",\"gdprEnabled\":true,\"googleAds\":true,\"jsonContent\":\"{}\",\"portraitWidth\":50,\"portraitHeight\":100}";

    /**
     * JUnit makes a new test instance for every test, so each test gets its own set-up activity,
     * and screens started from it are not seen by other tests.
     */
    private final Activity origin = Robolectric.buildActivity(Activity.class).setup().get();

    /** The registry with the consent kit, its config mapped as App maps the remote value. */
    private static RTILabConsentKit startKit(Single<CookieConsentConfig> remote) {
        // Building the SDK is what registers the kit and its config source. This is static state,
        // which `tearDown` resets.
        new RtiLabSdk(RuntimeEnvironment.getApplication(),
                new Pair<>(RTILabConsentKit.class, remote.map(new ResponseMapper(0))));
        // Runs the work the setup posted to the main looper, so the kit has handled its config
        // before `getInstance` returns it.
        shadowOf(Looper.getMainLooper()).idle();
        return RTILabConsentKit.getInstance();
    }

    private static RTILabConsentKit startKit() {
        return startKit(Single.just(new Gson().fromJson(REMOTE, CookieConsentConfig.class)));
    }

    private Intent nextScreen() {
        // Reading the started activity takes it off the queue. It is null when the kit started
        // nothing, which the tests check.
        return shadowOf(origin).getNextStartedActivity();
    }

    @After
    public void tearDown() {
        // Both statics are cleared so the next `startKit` builds a fresh registry and does not
        // reuse this test's kit.
        RtiLabSdk.instance = null;
        RtiLabSdk.kitsByClass = null;
    }

    @Test(timeout = 60000)
    public void askConsentShowsTheScreenAndTheChoiceIsPublished() throws Exception {
        Path data = Paths.get(getClass().getResource("/servers/app").toURI());
        try (StandInServer server = StandInServer.start(data)) {
            // The CMP's JSON configuration, served with the kit's remote config, names its API.
            CookieConsentConfig remote = new Gson().fromJson(REMOTE, CookieConsentConfig.class);
            remote.jsonContent = "{\"apiBaseUrl\":\"" + server.url("/gartetro") + "\"}";
            RTILabConsentKit kit = startKit(Single.just(remote));
            // No choice is stored yet, so the kit wants to ask.
            kit.shouldAskConsent().test().assertValue(true);
            // The first emission is skipped, so `states` counts only what is published after the
            // answer.
            TestObserver<ConsentState> states = RtiLabSdk.getAppState().consentEvents.skip(1).test();

            kit.askConsent(origin).test().assertComplete();
            Intent intent = nextScreen();
            assertEquals(ConsentActivity.class.getName(), intent.getComponent().getClassName());
            // Builds the screen from the kit's own intent, so it reads the kit's extras and window
            // size.
            ConsentActivity screen = Robolectric.buildActivity(ConsentActivity.class, intent).setup().get();
            // The configured size is in percent of the display: half its width here.
            assertEquals(screen.getResources().getDisplayMetrics().widthPixels / 2, screen.getWindow().getAttributes().width);
            screen.findViewById(R.id.gartetro_consent_accept).performClick();
            // The answer covers the vendors of the CMP's global vendor list, asked for first.
            for (int i = 0; i < 1000 && states.valueCount() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue(server.requests.contains("GET /gartetro/vendor-list"));

            states.assertValueCount(1);
            ConsentSettings state = (ConsentSettings) states.values().get(0);
            // One '1' for each of the ten purposes.
            assertEquals("1111111111", state.getTcfPurposesString());
            assertTrue(state.isGooglePersonalized());
            assertTrue(state.getPurposeConsents().get(9));
            // One character per vendor up to the highest ID, 361. Vendor n sits at index n−1, so
            // index 360 is vendor 361 and index 1 is vendor 2.
            assertEquals(361, state.getVendorsString().length());
            assertEquals('1', state.getVendorsString().charAt(360));
            assertEquals('0', state.getVendorsString().charAt(1));
            kit.isVendorConsentGivenForVendorId(1).test().assertValue(true);
            kit.isPurposeEnabled(3).test().assertValue(true);
            kit.shouldAskConsent().test().assertValue(false);

            // The IAB TCF v2 consent string: version 2, the list's version, the ten purposes and
            // vendor 361 in its vendor bit field.
            String bits = bits(Base64.getUrlDecoder().decode(state.getConsentString()));
            // TCF v2 core string fields: the 6-bit Version at offset 0, the 12-bit
            // VendorListVersion at 120, and the 24-bit PurposesConsent at 152. MaxVendorId is the
            // 16 bits at 213. The vendor bit field starts at 230 after the range flag at 229, with
            // vendor n at 230+n−1.
            assertEquals(2, Integer.parseInt(bits.substring(0, 6), 2));
            assertEquals(1, Integer.parseInt(bits.substring(120, 132), 2));
            assertEquals("111111111100000000000000", bits.substring(152, 176));
            assertEquals(361, Integer.parseInt(bits.substring(213, 229), 2));
            assertEquals('1', bits.charAt(230 + 360));
            assertEquals('0', bits.charAt(230 + 1));
        }
    }

    /**
     * `b & 0xff` turns the signed byte into a value from 0 to 255. `toBinaryString` drops leading
     * zeros, `%8s` pads the result with spaces, and those spaces become '0'. For example, byte 5
     * gives "101", then "     101", then "00000101".
     */
    private static String bits(byte[] bytes) {
        StringBuilder bits = new StringBuilder();
        for (byte b : bytes) {
            bits.append(String.format("%8s", Integer.toBinaryString(b & 0xff)).replace(' ', '0'));
        }
        return bits.toString();
    }

    @Test
    public void afterAnAnswerOnlyEditOpensTheScreenAndAStrictlyNeededPurposeStaysOn() {
        // Uses the plain config. The reject path needs no vendor list server.
        RTILabConsentKit kit = startKit();
        TestObserver<ConsentState> states = RtiLabSdk.getAppState().consentEvents.skip(1).test();
        kit.askConsent(origin).test().assertComplete();
        Robolectric.buildActivity(ConsentActivity.class, nextScreen()).setup().get()
                .findViewById(R.id.gartetro_consent_reject).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Purpose 1 is on even when everything was rejected.
        ConsentSettings state = (ConsentSettings) states.values().get(0);
        // `getPurposeConsents` keeps purpose 1 on after a full reject, while the TCF map below
        // reports it off.
        assertTrue(state.getPurposeConsents().get(1));
        assertFalse(state.getPurposeConsents().get(2));
        assertFalse(state.tcfPurposesMap.get(1));

        // An answer is stored, so asking again completes without starting a screen.
        kit.askConsent(origin).test().assertComplete();
        assertEquals(null, nextScreen());
        // Editing always opens the screen, even after an answer.
        kit.editConsent(origin).test().assertComplete();
        Intent edit = nextScreen();
        assertEquals(ConsentActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("", edit.getStringExtra(ConsentActivity.EXTRA_SECTION));
        // The stored consent string marks the choice as made: the privacy center, not the notice.
        assertFalse(edit.getBooleanExtra(ConsentActivity.EXTRA_FORCE_NOTICE, true));
    }

    @Test
    public void beforeTheConfigArrivesAskAndEditFailButDoAskConsentWaits() {
        // A config that never arrives, so the kit never becomes ready.
        RTILabConsentKit kit = startKit(Single.never());
        // Asking and editing fail at once with `NotReadyException`.
        kit.askConsent(origin).test().assertError(BaseKit.NotReadyException.class);
        kit.editConsent(origin).test().assertError(BaseKit.NotReadyException.class);
        // `doAskConsent` neither completes nor fails: it waits for the config, and no screen is
        // started in the meantime.
        kit.doAskConsent(origin).test().assertNotTerminated();
        assertEquals(null, nextScreen());
    }
}
