/*
 * Starts the SDK with the preflight kit, and optionally the consent kit, on a Robolectric
 * FragmentActivity. It then runs named flows on that activity and answers each permission prompt
 * by hand. A flow's observer stays open while its prompt waits and ends with the answer, and
 * preflightFlowEvents reports each flow's start and result. The main looper is idled after each
 * step because work posted to it runs only then. tearDown clears the SDK's static instance and kit
 * registry so each test starts fresh.
 */
package it.mediaset.lab.preflight.kit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.util.Pair;

import androidx.fragment.app.FragmentActivity;

import app.config.ResponseMapper;
import app.permission.BluetoothPermissionRequester;
import app.preflight.ConsentRequiredException;
import app.preflight.NoConsentKitException;
import app.preflight.PermissionHost;
import app.preflight.PreflightConsentKit;
import app.preflight.PreflightEvent;
import app.preflight.UnknownActionException;

import com.gartetro.iab.internal.ui.ConsentActivity;
import com.google.gson.Gson;

import io.reactivex.Single;
import io.reactivex.observers.TestObserver;

import it.mediaset.lab.consent.kit.RTILabConsentKit;
import it.mediaset.lab.sdk.RtiLabSdk;
import it.mediaset.tg5.android.R;
import it.obvara.tg5.config.model.kit.CookieConsentConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import result.PermissionResult;

/**
 * The preflight kit's flows prompt on the host screen and end with the user's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class RTILabPreflightKitTest {

    private static final String NOTIFICATIONS = Manifest.permission.POST_NOTIFICATIONS;

    /**
     * Created but not started: the host must register with it first, and startKits starts it
     * afterwards.
     */
    private final ActivityController<FragmentActivity> controller =
            Robolectric.buildActivity(FragmentActivity.class).create();
    private final FragmentActivity activity = controller.get();
    // Registered with the activity before it starts, as the host must be.
    private final PermissionHost host = new PermissionHost(activity);

    /** The registry as App builds it: the preflight kit, and the consent kit when asked. */
    private RTILabPreflightKit startKits(boolean withConsent) {
        // Each pair maps a kit class to a Single supplying its instance, the form the SDK's
        // constructor takes.
        List<Pair> kits = new ArrayList<>();
        kits.add(new Pair<>(RTILabPreflightKit.class, Single.just(new PreflightConsentKit())));
        if (withConsent) {
            // Consent settings with GDPR on, parsed from JSON and passed through ResponseMapper on
            // the way to the consent kit.
            CookieConsentConfig remote = new Gson().fromJson(
                    "{\"cookiePolicyId\":\"2\",\"siteId\":\"1\",\"gdprEnabled\":true,\"jsonContent\":\"{}\"}",
                    CookieConsentConfig.class);
            kits.add(new Pair<>(RTILabConsentKit.class, Single.just(remote).map(new ResponseMapper(0))));
        }
        new RtiLabSdk(RuntimeEnvironment.getApplication(), kits.toArray(new Pair[0]));
        // Started and resumed only once the SDK exists; the idle then runs whatever that posted.
        controller.start().resume();
        idle();
        return RTILabPreflightKit.getInstance();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the last permission prompt as the user would. */
    private ShadowActivity.PermissionsRequest answer(boolean granted) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // A new int array is all zeros, and PERMISSION_GRANTED is 0, so in the granted case the
        // results already read as granted.
        int[] results = new int[request.requestedPermissions.length];
        if (granted) {
            // Granting through the shadow also makes later permission checks on the activity
            // report granted.
            shadowOf(activity).grantPermissions(request.requestedPermissions);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        // Robolectric does not deliver the answer itself, so the result callback is called
        // directly with the prompt's own request code and permissions.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
        return request;
    }

    @After
    public void tearDown() {
        // These static fields outlive a test; clearing them stops one test's kits leaking into the
        // next.
        RtiLabSdk.instance = null;
        RtiLabSdk.kitsByClass = null;
    }

    @Test
    public void pushAsksForNotificationsAndEndsWithTheAnswer() {
        RTILabPreflightKit kit = startKits(false);
        TestObserver<PreflightEvent> events = kit.preflightFlowEvents().test();

        TestObserver<Void> flow = kit.show(activity, "push", host).test();
        idle();
        flow.assertNotTerminated();
        ShadowActivity.PermissionsRequest request = answer(true);

        assertArrayEquals(new String[]{NOTIFICATIONS}, request.requestedPermissions);
        flow.assertComplete();
        // Two events: the flow's start, then its end naming the action.
        events.assertValueCount(2);
        assertEquals(PreflightEvent.Type.STARTED, events.values().get(0).type);
        assertEquals("push", events.values().get(1).action);
    }

    @Test
    public void aBluetoothDenialWithoutRationaleIsNotAskedAgain() {
        RTILabPreflightKit kit = startKits(false);
        TestObserver<PreflightEvent> events = kit.preflightFlowEvents().test();
        TestObserver<Void> first = kit.show(activity, "bluetooth", host).test();
        idle();
        ShadowActivity.PermissionsRequest request = answer(false);

        assertArrayEquals(BluetoothPermissionRequester.SCAN_PERMISSIONS, request.requestedPermissions);
        // A denial ends the flow normally, and its event's result records it as not granted.
        first.assertComplete();
        assertFalse(((PermissionResult) events.values().get(1).result).granted);
        // Asked again after the denial, the flow completes at once with no new prompt, and the
        // event count stays at two.
        kit.show(activity, "bluetooth", host).test().assertComplete();
        events.assertValueCount(2);
    }

    @Test
    public void otherFlowsWaitForConsentWhichTheConsentFlowAsks() throws InterruptedException {
        RTILabPreflightKit kit = startKits(true);
        // With the consent kit registered, other flows fail until consent is given.
        kit.show(activity, "push", host).test().assertError(ConsentRequiredException.class);

        TestObserver<Void> consent = kit.show(activity, "consent", host).test();
        idle();
        // Robolectric records the started intent without launching it, so the consent screen is
        // built from that intent here.
        ConsentActivity screen = Robolectric.buildActivity(ConsentActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        screen.findViewById(R.id.gartetro_consent_accept).performClick();
        // The answer is stored once the CMP has its vendor list, which a configuration naming the
        // CMP's API (an earlier test's application, in the same process) asks for in the background.
        for (int i = 0; i < 300 && !consent.isTerminated(); i++) {
            // Up to 300 rounds of idling and 10 ms sleeps, about three seconds, for the background
            // work to finish.
            idle();
            Thread.sleep(10);
        }
        consent.assertComplete();

        TestObserver<Void> push = kit.show(activity, "push", host).test();
        idle();
        // After consent, push prompts for notifications and waits, as in the first test.
        push.assertNotTerminated();
        assertArrayEquals(new String[]{NOTIFICATIONS}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void aGrantedPermissionRunsNoFlowUnlessUpdating() {
        RTILabPreflightKit kit = startKits(false);
        TestObserver<PreflightEvent> events = kit.preflightFlowEvents().test();
        // The permission is already held, so the push flow completes straight away and emits no
        // events.
        shadowOf(activity).grantPermissions(NOTIFICATIONS);
        kit.show(activity, "push", host).test().assertComplete();
        events.assertNoValues();

        // The trailing true asks for an update: the flow runs and reports its start and end even
        // though the permission is held.
        TestObserver<Void> update = kit.show(activity, "push", host, true).test();
        idle();
        update.assertComplete();
        events.assertValueCount(2);
    }

    @Test
    public void belowAndroid13TheAskedPushFlowEndsWithoutAPromptAndTheQueueGoesOn() {
        RTILabPreflightKit kit = startKits(false);
        int sdk = Build.VERSION.SDK_INT;
        // Sets the device level to API 32, below Android 13 where the notification permission
        // first exists. It is restored in finally because the field is shared by the whole
        // process.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            // The main screen asks again on each start (update): there is no prompt to wait for.
            TestObserver<Void> push = kit.show(activity, "push", host, true).test();
            idle();
            // On this level the update push flow errors instead of waiting, and the bluetooth flow
            // after it still prompts and completes.
            push.assertError(Exception.class);
            TestObserver<Void> bluetooth = kit.show(activity, "bluetooth", host).test();
            idle();
            answer(true);
            bluetooth.assertComplete();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void unknownActionsAndAConsentFlowWithoutConsentKitFail() {
        RTILabPreflightKit kit = startKits(false);
        // An action name the kit doesn't know fails with its own exception, as does the consent
        // flow when no consent kit was registered.
        kit.show(activity, "camera", host).test().assertError(UnknownActionException.class);
        kit.show(activity, "consent", host).test().assertError(NoConsentKitException.class);
    }
}
