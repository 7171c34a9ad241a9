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
import it.mediaset.lab.sdk.ConsentStateImpl;
import it.mediaset.lab.sdk.RtiLabSdk;
import it.mediaset.tg5.android.R;
import it.obvara.tg5.config.model.kit.CookieConsentConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 3: the consent kit, set up from its remote config the way App hands it over, opens the
 * consent screen and publishes the stored choice.
 */
@RunWith(RobolectricTestRunner.class)
public class RTILabConsentKitTest {

    private static final String REMOTE =
            "{\"cookiePolicyId\":\"2\",\"siteId\":\"1\",\"gdprEnabled\":true,\"googleAds\":true,\"jsonContent\":\"{}\"}";

    private final Activity origin = Robolectric.buildActivity(Activity.class).setup().get();

    /** The registry with the consent kit, its config mapped as App maps the remote value. */
    private static RTILabConsentKit startKit(Single<CookieConsentConfig> remote) {
        new RtiLabSdk(RuntimeEnvironment.getApplication(),
                new Pair<>(RTILabConsentKit.class, remote.map(new ResponseMapper(0))));
        shadowOf(Looper.getMainLooper()).idle();
        return RTILabConsentKit.getInstance();
    }

    private static RTILabConsentKit startKit() {
        return startKit(Single.just(new Gson().fromJson(REMOTE, CookieConsentConfig.class)));
    }

    private Intent nextScreen() {
        return shadowOf(origin).getNextStartedActivity();
    }

    @After
    public void tearDown() {
        RtiLabSdk.instance = null;
        RtiLabSdk.kitsByClass = null;
    }

    @Test
    public void askConsentShowsTheScreenAndTheChoiceIsPublished() {
        RTILabConsentKit kit = startKit();
        kit.shouldAskConsent().test().assertValue(true);
        TestObserver<ConsentState> states = RtiLabSdk.getAppState().consentEvents.skip(1).test();

        kit.askConsent(origin).test().assertComplete();
        Intent intent = nextScreen();
        assertEquals(ConsentActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(ConsentActivity.class, intent).setup().get()
                .findViewById(R.id.gartetro_consent_accept).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        states.assertValueCount(1);
        ConsentStateImpl state = (ConsentStateImpl) states.values().get(0);
        assertEquals("1111111111", state.getTcfPurposesString());
        assertTrue(state.hasConsent());
        assertTrue(state.isGooglePersonalized());
        kit.isPurposeEnabled(3).test().assertValue(true);
        kit.shouldAskConsent().test().assertValue(false);
    }

    @Test
    public void afterAnAnswerOnlyEditOpensTheScreenAndAStrictlyNeededPurposeStaysOn() {
        RTILabConsentKit kit = startKit();
        TestObserver<ConsentState> states = RtiLabSdk.getAppState().consentEvents.skip(1).test();
        kit.askConsent(origin).test().assertComplete();
        Robolectric.buildActivity(ConsentActivity.class, nextScreen()).setup().get()
                .findViewById(R.id.gartetro_consent_reject).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Category purpose 1 is on even when everything was rejected.
        ConsentStateImpl state = (ConsentStateImpl) states.values().get(0);
        assertTrue(state.getPurposeConsents().get(1));
        assertFalse(state.getPurposeConsents().get(2));
        assertFalse(state.getTcfPurposeConsents().get(1));

        kit.askConsent(origin).test().assertComplete();
        assertEquals(null, nextScreen());
        kit.editConsent(origin).test().assertComplete();
        Intent edit = nextScreen();
        assertEquals(ConsentActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("", edit.getStringExtra(ConsentActivity.EXTRA_SECTION));
    }

    @Test
    public void beforeTheConfigArrivesAskAndEditFailButDoAskConsentWaits() {
        RTILabConsentKit kit = startKit(Single.never());
        kit.askConsent(origin).test().assertError(BaseKit.NotReadyException.class);
        kit.editConsent(origin).test().assertError(BaseKit.NotReadyException.class);
        kit.doAskConsent(origin).test().assertNotTerminated();
        assertEquals(null, nextScreen());
    }
}
