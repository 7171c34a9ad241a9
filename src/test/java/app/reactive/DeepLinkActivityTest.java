/*
 * Runs DeepLinkActivity under Robolectric with StartApp as the application and checks where links
 * lead by reading the next Intent the activity starts. Links are opened through the static
 * DeepLinkHandler.openUrl, and then idle drains the main looper so that queued work has run before
 * the Intent is read. Some state settles later, such as the menu adapter's row count or the login
 * flow's user, and the tests poll it with StartApp.waitFor. The tests that touch the login and
 * consent kits install an RxJava error handler that collects undeliverable errors, assert that the
 * list stays empty, and clear the handler in finally.
 */
package app.reactive;

import static it.obvara.tg5.application.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.gigya.android.sdk.Gigya;
import com.gigya.android.sdk.GigyaCallback;
import com.gigya.android.sdk.api.GigyaApiResponse;
import com.gigya.android.sdk.network.GigyaError;

import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;

import it.mediaset.lab.consent.kit.RTILabConsentKit;
import it.mediaset.lab.login.kit.RTILabLoginKit;
import it.mediaset.lab.sdk.RtiLabSdk;
import it.mediaset.lab.sdk.model.SdkResult;
import it.mediaset.tg5.android.R;
import it.obvara.tg5.activity.ArcaDiNoeActivity;
import it.obvara.tg5.activity.FollowActivity;
import it.obvara.tg5.activity.MainActivity;
import it.obvara.tg5.activity.PollActivity;
import it.obvara.tg5.activity.StreamingActivtiy;
import it.obvara.tg5.activity.VediDopActivity;
import it.obvara.tg5.activity.VodActivity;
import it.obvara.tg5.application.StartApp;
import login.LoginFlow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The side menu and the app's own links as
 * DeepLinkActivity routes them; every link goes through DeepLinkHandler as the app's screens open it,
 * and an install referrer's link on the next start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class DeepLinkActivityTest {
    private DeepLinkActivity activity;

    @Before
    public void startScreen() {
        // setup takes the activity through create, start and resume. idle then runs the
        // main-looper tasks posted meanwhile, so each test starts from a settled screen.
        activity = Robolectric.buildActivity(DeepLinkActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper so far. Without this call, work posted by the
        // handler or by the activity would not have run when a test reads its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent open(String link) {
        // The Intent is read from the activity's shadow, so the screen has to be started through
        // this activity. getNextStartedActivity removes the Intent it returns, so each call yields
        // a newer Intent or null.
        it.mediaset.lab.player.kit.DeepLinkHandler.openUrl(link, false);
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertScreen(Class<?> screen, Intent intent) {
        // Only the class names are compared, so the check holds whatever package, flags or extras
        // the Intent carries.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void appLinksOpenTheirScreens() {
        assertScreen(StreamingActivtiy.class, open("tg5://app.tg5.it/live"));
        assertScreen(VediDopActivity.class, open("tg5://app.tg5.it/vedidopo"));
        assertScreen(FollowActivity.class, open("tg5://app.tg5.it/follow"));

        // The sectionurl query value is itself a full URL, and it arrives whole in the urlArca
        // extra.
        Intent section = open("tg5://app.tg5.it/sectionpage?sectionurl=https://feed.test/special.json");
        assertScreen(ArcaDiNoeActivity.class, section);
        assertEquals("https://feed.test/special.json", section.getStringExtra("urlArca"));

        Intent video = open("tg5://app.tg5.it/video?idVideo=F31&url=https://feed.test/vod/F31.json");
        assertScreen(VodActivity.class, video);
        // idVideo goes to the VIDEO_ID extra and url goes to VIDEO_URL.
        assertEquals("F31", video.getStringExtra("VIDEO_ID"));
        assertEquals("https://feed.test/vod/F31.json", video.getStringExtra("VIDEO_URL"));

        // No bottom navigation on this screen: the home screen is opened on the section.
        Intent home = open("tg5://app.tg5.it/sezione?id=id.ultimaOra");
        assertScreen(MainActivity.class, home);
        // contains only checks that the section id appears in the data, not the exact form of the
        // data.
        assertTrue(home.getDataString().contains("id.ultimaOra"));

        // For an https link, handleDeepLink starts an ACTION_VIEW Intent with the same data and
        // returns true. It returns false for an app-scheme path it has no route for, as the last
        // check shows.
        assertTrue(activity.handleDeepLink(false, Uri.parse("https://www.tgcom24.mediaset.it/")));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.tgcom24.mediaset.it/", web.getDataString());

        assertFalse(activity.handleDeepLink(false, Uri.parse("tg5://app.tg5.it/nessuna")));
    }

    @Test
    public void webPageAndPollLinksOpenThePollScreen() {
        Intent page = open("tg5://app.tg5.it/webpage?url=https://page.test/elezioni&color=blue&title=Elezioni&hideFooter=1");
        assertScreen(PollActivity.class, page);
        // The parameters after url are appended to the page URL in their original order, and
        // color, title and hideFooter are also passed as separate extras.
        assertEquals("https://page.test/elezioni?color=blue&title=Elezioni&hideFooter=1", page.getStringExtra("POLL_URL"));
        assertEquals("blue", page.getStringExtra("poll_color"));
        assertEquals("Elezioni", page.getStringExtra("TITLE"));
        assertEquals("1", page.getStringExtra("poll_hideFooter"));

        Intent poll = open("tg5://app.tg5.it/sondaggi?url=https://page.test/sondaggio&androidTitle=Di la tua");
        assertScreen(PollActivity.class, poll);
        // Unlike webpage, a sondaggi link passes its raw query, with the url= key included, as
        // POLL_URL. androidTitle becomes TITLE, and the space in it is kept.
        assertEquals("url=https://page.test/sondaggio", poll.getStringExtra("POLL_URL"));
        assertEquals("Di la tua", poll.getStringExtra("TITLE"));

        // Without a query a poll link has no page to show.
        assertTrue(activity.handleDeepLink(false, Uri.parse("tg5://app.tg5.it/sondaggi")));
        // The link still counts as handled, as the assertTrue above shows, yet no Intent is
        // started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void sideMenuOpensTheAppOrItsStorePageAndPagesInThePollScreen() throws Exception {
        ListView list = activity.menuManager.findViewById(R.id.menu_list);
        // waitFor polls until the adapter has at least three rows. Asserting exactly 3 then also
        // checks that no signed-in rows are present, since the login test expects 4 once a user is
        // signed in.
        waitFor(() -> activity.menuManager.adapter.getCount() >= 3);
        assertEquals(3, activity.menuManager.adapter.getCount());

        // The weather app is not installed and no store app is, only a browser: the store's web page.
        ComponentName browser = new ComponentName("org.browser", "org.browser.Browse");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_BROWSABLE);
        web.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);
        // Position and id 1 pick the second row. With only the browser able to answer https VIEW
        // intents, the click opens the store's web page for the weather app's package.
        list.performItemClick(null, 1, 1);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=it.fabbricadigitale.meteoit.page", store.getDataString());

        // Once installed, the app itself opens the link.
        ResolveInfo meteo = new ResolveInfo();
        meteo.activityInfo = new ActivityInfo();
        meteo.activityInfo.packageName = "it.fabbricadigitale.meteoit.page";
        meteo.activityInfo.name = "MeteoActivity";
        // Once the row's https link resolves to an activity of that package, the click starts an
        // Intent aimed at the package, with the link as its data.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.meteo.it/oggi")), meteo);
        list.performItemClick(null, 1, 1);
        Intent app = shadowOf(activity).getNextStartedActivity();
        assertEquals("it.fabbricadigitale.meteoit.page", app.getPackage());
        assertEquals("https://www.meteo.it/oggi", app.getDataString());

        // Row 2 opens a page from StartApp.server in the poll screen, titled Privacy.
        list.performItemClick(null, 2, 2);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertScreen(PollActivity.class, page);
        assertEquals(StartApp.server.url("pages/privacy.html"), page.getStringExtra("POLL_URL"));
        assertEquals("Privacy", page.getStringExtra("TITLE"));
    }

    @Test
    public void installReferrerLinkOpensOnTheNextStart() {
        Application app = RuntimeEnvironment.getApplication();
        // The referrer broadcast goes only to the app's own package. Its link is not opened at
        // once: the next DeepLinkActivity started opens it as an ACTION_VIEW Intent.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", "tg5://app.tg5.it/follow"));
        idle();
        DeepLinkActivity next = Robolectric.buildActivity(DeepLinkActivity.class).setup().get();
        Intent opened = shadowOf(next).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("tg5://app.tg5.it/follow", opened.getDataString());
    }

    /**
     * The login link, with the sign-in SDK's call that its screen set makes while it is open: the
     * stand-in's screen set has no screens, so the call is made while it is opening (it shows on
     * the main thread), and the user then leaves it.
     */
    private void signIn(String method, String password, LoginFlow flow) throws Exception {
        // dismissed is reset first, because waitFor at the end returns as soon as it is true, and
        // a value left over from an earlier call would end the wait at once.
        flow.dismissed = false;
        it.mediaset.lab.player.kit.DeepLinkHandler.openUrl("tg5://app.tg5.it/login", false);
        Map<String, Object> account = new HashMap<>();
        account.put("loginID", "lettore@example.org");
        account.put("password", password);
        // Both callbacks are empty, so the test reads the outcome only from the flow's user.
        Gigya.getInstance().send(method, account, new GigyaCallback<GigyaApiResponse>() {
            @Override
            public void onSuccess(GigyaApiResponse response) {
            }

            @Override
            public void onError(GigyaError error) {
            }
        });
        // the login flow sees the screen closed
        waitFor(() -> flow.dismissed);
    }

    @Test
    public void loginLinkShowsTheSignInScreenAndLogoutSignsOut() throws Exception {
        List<Throwable> undelivered = new ArrayList<>();
        // Undeliverable RxJava errors are collected instead of thrown, so the test can assert at
        // the end that none arose. finally restores the default handler for the tests that follow.
        RxJavaPlugins.setErrorHandler(undelivered::add);
        try {
            LoginFlow flow = LoginFlow.getInstance();
            // The user taps the sign-in row of a started app: the login kit has its config, and
            // nobody is signed in.
            waitFor(() -> RTILabLoginKit.getInstance().isReady() && flow.user == null);
            // Registering creates the account. A later login with a different password leaves user
            // null, and a login with the registered password signs the user in.
            signIn("accounts.register", "segreta", flow);
            waitFor(() -> flow.user != null);
            assertEquals("lettore@example.org", flow.user.email());
            // The side menu shows the signed-in rows ("Esci") only while someone is signed in.
            waitFor(() -> activity.menuManager.adapter.getCount() == 4);
            // Opening the logout link clears the user, and the menu goes back to three rows.
            open("tg5://app.tg5.it/logout");
            waitFor(() -> flow.user == null);
            waitFor(() -> activity.menuManager.adapter.getCount() == 3);

            signIn("accounts.login", "sbagliata", flow);
            // There is no wait here, because signIn has already waited for the screen to close.
            assertNull(flow.user);
            signIn("accounts.login", "segreta", flow);
            waitFor(() -> flow.user != null);
            // The profile screen closes and the kit dispatches the account it reads again.
            TestObserver<SdkResult> accounts = RtiLabSdk.getAppState().sdkModelSubject.skip(1).test();
            open("tg5://app.tg5.it/profilomediaset");
            waitFor(() -> accounts.valueCount() > 0);
            // Ten rounds of idling with short sleeps let work that was posted after the dispatch
            // run. A late reset of the user would then show up in the check below.
            for (int i = 0; i < 10; i++) {
                idle();
                Thread.sleep(50);
            }
            assertEquals("lettore@example.org", flow.user.email());
            open("tg5://app.tg5.it/logout");
            waitFor(() -> flow.user == null);
            assertEquals(Collections.emptyList(), undelivered);
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    @Test
    public void cookieLinkBeforeTheConsentKitIsReadyLeavesNoErrorUnhandled() throws Exception {
        List<Throwable> undelivered = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(undelivered::add);
        try {
            // The consent kit is ready again only once its config is fetched anew.
            waitFor(() -> RTILabConsentKit.getInstance().isReady());
            // Makes the consent kit not ready. The cookie link must then start no screen and leave
            // no undeliverable error behind.
            RTILabConsentKit.getInstance().resetReady();
            assertNull(open("tg5://app.tg5.it/cookie"));
            assertEquals(Collections.emptyList(), undelivered);
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    @Test
    public void rateLinkAsksForAVoteUntilTheUserSaysNo() {
        open("tg5://app.tg5.it/rateit");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        // The first rateit link shows a dialog whose message is rate_text.
        assertEquals(activity.getString(R.string.rate_text), message.getText().toString());

        ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // After the negative button, the next rateit link shows the rate_message toast instead.
        open("tg5://app.tg5.it/rateit");
        assertEquals(activity.getString(R.string.rate_message), ShadowToast.getTextOfLatestToast());
    }
}
