/*
 * Serves as a shared base activity that sets up the side menu, receives app links and sends them
 * to screens or SDK flows. On create it inflates the base layout, wires the menu, fetches remote
 * endpoints, replays a stored pending link once, and then opens the launching intent's data; later
 * intents arrive through onNewIntent. handleDeepLink strips the query from a link and matches the
 * rest against fixed in-app paths. itemClicked handles side-menu taps by trying an external
 * non-browser app first, then a store page, then the link handler. Rx subscriptions are collected
 * through the inherited disposables and addDisposable.
 */
package app.reactive;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;

import applink.AppLinkListener;
import app.config.RemoteConfigRepository;
import context.AppContextHolder;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import it.obvara.tg5.activity.ArcaDiNoeActivity;
import it.obvara.tg5.activity.FollowActivity;
import it.obvara.tg5.activity.MainActivity;
import it.obvara.tg5.activity.PollActivity;
import it.obvara.tg5.activity.StreamingActivtiy;
import it.obvara.tg5.activity.VediDopActivity;
import it.obvara.tg5.activity.VodActivity;
import it.obvara.tg5.bean.section.live.LiveItem;
import it.obvara.tg5.custom.BottomNavigationViewEx;
import it.obvara.tg5.module.rtisdkconfig.view.menu.MenuManager;
import it.mediaset.lab.consent.kit.RTILabConsentKit;
import it.mediaset.lab.login.kit.RTILabLoginKit;
import it.mediaset.lab.player.kit.DeepLinkHandler;
import it.mediaset.lab.sdk.RtiLabSdk;
import it.mediaset.lab.sdk.SdkStateHolder;
import it.mediaset.tg5.android.R;
import login.LoginFlow;
import app.media.MultiFunction;
import menu.MenuClickListener;
import app.json2.MenuItem2;
import net.SdkEventConsumer;
import app.player.setup.ActivityHolder;
import prefs.Preferences2;
import app.ui.Constants;
import app.ui.DismissDialogListener;
import app.ui.DontShowDialogListener;
import app.ui.MarketDialogListener;
import app.session.DispatchConsumer;
import util.EventPair;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class DeepLinkActivity extends NetworkAwareActivity implements MenuClickListener, AppLinkListener, ActivityHolder {
    /**
     * Holds the query of the last link given to handleDeepLink. Inside that method's switch, the
     * later cases that assign query write to a local of the same name declared in the sectionpage
     * case, not to this field, because a local declared in a switch block stays in scope for the
     * cases after it.
     */
    public String query;
    /**
     * Filled in lazily in onCreate, and only when no instance has been set yet.
     */
    public Preferences2 settingsManager;

    /**
     * Stays null until onCreate finds the menu view. That null check also decides whether the
     * remote endpoint fetch is started.
     */
    public MenuManager menuManager = null;
    public static final int ZERO_INDEX = 0;
    public Toolbar toolbar;
    public BottomNavigationViewEx bottomNavigation;
    /**
     * Iterated as pairs of URL fragment and package name, which give the store fallback in
     * itemClicked when no installed app can open a link.
     */
    public final WebAppMappings appMappings = new WebAppMappings();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (settingsManager == null) {
            settingsManager = Preferences2.getInstance(this);
        }

        setContentView(R.layout.activity_base);

        // INFO: MENU LATERALE
        if (menuManager == null) {
            // The view comes from activity_base, and the calls that follow assume it is present.
            menuManager = (MenuManager) findViewById(R.id.main_menu);
            menuManager.setVediDopoAppLink("tg5://app.tg5.it/vedidopo");

            int drawable = R.drawable.header_bcg;
            menuManager.setBackgroundHeader(androidx.core.content.ContextCompat.getDrawable(this, drawable));

            // The endpoints pass through ErrorMapper, then results reach ResultConsumer and errors
            // reach DispatchConsumer on the main thread. Both consumers receive this activity.
            disposables.add(RemoteConfigRepository.getInstance().fetchEndpoints().map(new ErrorMapper(0))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new ResultConsumer(0, this),
                            new DispatchConsumer(1, this)
                    ));
        }


        // Set on every create, whether or not the menu was looked up just above.
        menuManager.setmClickListener(this);

        // INFO: INIZIALIZZ DEEP LINK PER RICEZIONE
        ArrayList<String> supportedDeepLinkSchemes = new ArrayList<String>();
        // The app scheme string resource is the only scheme that DeepLinkHandler is told to
        // support.
        supportedDeepLinkSchemes.add(getString(R.string.url_app_scheme));

        DeepLinkHandler.appContext = this;
        DeepLinkHandler.schemes = supportedDeepLinkSchemes;
        // The external handler is cleared here and set to this activity only after the stored link
        // has been replayed, so the replay runs without this activity registered.
        DeepLinkHandler.externalHandler = null;

        // INFO: RECUPERO EVENTUALI APPLINK SOSPESI

        String link = null;

        // A pending link is kept in private preferences under the keys url and expireAt.
        SharedPreferences preferences = getSharedPreferences("RTIApplinks", MODE_PRIVATE);
        String str = preferences.getString("url", "");
        long expireAt = preferences.getLong("expireAt", -1L);
        long now = new Date().getTime();
        boolean isExpired = false;
        // An expireAt of -1 means the link never expires. For example, expireAt 1000 with now 2000
        // marks the link expired, while expireAt -1 never does.
        if (expireAt != -1L && expireAt < now) {
            isExpired = true;
        }
        if (str != null && !str.isEmpty() && !isExpired) {
            link = str;
        }
        // azzero sempre il link
        SharedPreferences.Editor editor = DeepLinkHandler.appContext.getSharedPreferences("RTIApplinks", MODE_PRIVATE).edit();
        // Both keys are removed whatever the outcome, so each stored link is read at most once.
        // commit writes synchronously, before the replay.
        editor.remove("url");
        editor.remove("expireAt");
        editor.commit();

        if (link != null) {
            Uri uri = Uri.parse(link);
            String scheme = uri.getScheme();
            // Only non-web links are replayed, and only when DeepLinkHandler accepts their scheme.
            // A stored http or https link is dropped.
            if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                if (DeepLinkHandler.isSupportedScheme(uri)) {
                    DeepLinkHandler.openUrl(link,false);
                }
            }
        }

        // INFO: RECUPERO EVENTUALI APPLINK NON ANCORA GESTITI
        DeepLinkHandler.externalHandler = this;
        // The launching intent's data is opened only now that this activity is the external
        // handler.
        if (getIntent() != null) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                DeepLinkHandler.openUri(uri, false, DeepLinkHandler.appContext);
            }
        }

        // inizializza le istanze condivise di login e SDK
        LoginFlow.getInstance();
        // Both shared instances are touched before the consent stream is read from the app state.
        RtiLabSdk.getAppState();
        // User events are handled by ActionConsumer on the main thread, and their errors go to
        // ErrorConsumer.
        addDisposable(SdkStateHolder.observeUserEvents()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new ActionConsumer(0, this),
                        new ErrorConsumer(0)
                ));

        // Consent events are mapped through MultiFunction before they reach SdkEventConsumer with
        // this activity.
        addDisposable(RtiLabSdk.getAppState().consentEvents
                .map(new MultiFunction(0))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new SdkEventConsumer(1, this)
                ));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent runs first so that the getIntent call below returns the new intent rather than
        // the launching one.
        setIntent(intent);
        // recupera eventuali nuovi PendingIntent nel momento in cui l'activity e' attiva
        if (intent != null) {
            Uri data = getIntent().getData();
            if (data != null) {
                DeepLinkHandler.openUri(data, false, DeepLinkHandler.appContext);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bottomNavigation == null) {
            try {
                // The bottom bar is looked up on resume, and any exception leaves it null. The
                // sezione link then falls back to starting MainActivity.
                bottomNavigation = (BottomNavigationViewEx) this.findViewById(R.id.navigation);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {}

    @Override
    public boolean handleDeepLink(boolean isPendingIntent, Uri urlData) {
        query = urlData.getQuery();
        String deepLinkScheme = urlData.toString();

        if (query != null && query.length() > 0) {
            deepLinkScheme = deepLinkScheme.substring(0, deepLinkScheme.indexOf("?"));
        }

        // Web links go to a plain ACTION_VIEW intent and count as handled.
        if (deepLinkScheme.startsWith("https://") || deepLinkScheme.startsWith("http://")) {
            startActivity(new Intent(Intent.ACTION_VIEW, urlData));
            return true;
        } else {
            // Matching is an exact string comparison. Any path not listed reaches the default
            // branch and returns false.
            switch (deepLinkScheme) {

                // INFO: LOGIN - E - CONSENT KIT

                case "tg5://app.tg5.it/login" :
                    LoginFlow loginFlow = LoginFlow.getInstance();
                    // Shows the login screen, passes a successful result to DualConsumerFunction
                    // together with the shared LoginFlow, and ignores errors.
                    RTILabLoginKit.getInstance().showLogin().doOnSuccess(new DualConsumerFunction(1, loginFlow))
                            .subscribe(Functions.emptyConsumer(), Functions.ERROR_CONSUMER);
                    break;

                case "tg5://app.tg5.it/profilomediaset":
                    disposables.add(RTILabLoginKit.getInstance().showEditProfile().subscribe(Functions.emptyConsumer(), Functions.ERROR_CONSUMER));
                    break;
                case "tg5://app.tg5.it/logout" :
                    LoginFlow logoutFlow = LoginFlow.getInstance();
                    // The stored user is cleared only when logout completes. onErrorComplete turns
                    // a failure into completion without that step, so the user is kept.
                    RTILabLoginKit.getInstance().logout().doOnComplete(() -> logoutFlow.user = null).onErrorComplete().subscribe();
                    break;
                case "tg5://app.tg5.it/cookie":
                    // Opens the consent editor and swallows any error.
                    RTILabConsentKit.getInstance().editConsent(DeepLinkActivity.this).onErrorComplete().subscribe();
                    break;

                // INFO: STREAM - APP LINK
                case "tg5://app.tg5.it/live":
                    startActivity(new Intent(this, StreamingActivtiy.class));
                    break;

                // Recognised but does nothing, and still returns true, as customerverified does.
                case "tg5://app.tg5.it/uservoice":
                    break;
                case "tg5://app.tg5.it/rateit":
                    SharedPreferences apprater = getSharedPreferences("apprater", 0);

                    // Once the user has opted out, only a toast is shown. The break skips the
                    // dialog and the commit below, and the method still returns true.
                    if (apprater.getBoolean("dontshowagain", false)) {
                        Toast.makeText(this, R.string.rate_message, Toast.LENGTH_SHORT).show();
                        break;
                    }

                    SharedPreferences.Editor editor = apprater.edit();
                    // Stores the package name and, under appVersion, the app name string in static
                    // fields before the dialog is built.
                    Constants.packageName = "it.mediaset.tg5.android";
                    int rinputStringResourceRef = R.string.app_name;
                    Constants.appVersion = getString(rinputStringResourceRef);

                    // Without a context in AppContextHolder, an error toast is shown instead of
                    // the dialog.
                    if (AppContextHolder.context == null) {
                        Toast.makeText(DeepLinkActivity.this, "Si è verificato un errore", Toast.LENGTH_SHORT).show();
                    } else {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.DialogtStyle);
                        AlertDialog dialog = dialogBuilder.create();
                        dialog.setTitle(Constants.appVersion);

                        int stringRef = R.string.rate_text;
                        String text = getString(stringRef);
                        dialog.setMessage(text);

                        stringRef = R.string.vota;
                        String txt = getString(stringRef);
                        DialogInterface.OnClickListener onClickListener = new MarketDialogListener(this, editor);
                        // -1, -2 and -3 are DialogInterface's positive, negative and neutral
                        // buttons. Rate goes to MarketDialogListener, never goes to
                        // DontShowDialogListener, and remind me later only dismisses. The first
                        // two receive the shared editor.
                        dialog.setButton(-1, txt, onClickListener);

                        stringRef = R.string.negative;
                        txt = getString(stringRef);
                        onClickListener = new DontShowDialogListener(editor);
                        dialog.setButton(-2, txt, onClickListener);

                        stringRef = R.string.ricordami;
                        txt = getString(stringRef);
                        onClickListener = new DismissDialogListener();
                        dialog.setButton(-3, txt, onClickListener);

                        dialog.show();
                    }
                    // Runs as soon as the dialog is shown, not after a button is pressed.
                    editor.commit();

                    break;
                case "tg5://app.tg5.it/inviavideo":
                    // Hands the stripped path, without its query, back to DeepLinkHandler.
                    DeepLinkHandler.openUrl(deepLinkScheme,false);
                    break;
                case "tg5://app.tg5.it/vedidopo":
                    Intent intent_vdopo = new Intent(this, VediDopActivity.class);
                    startActivity(intent_vdopo);
                    overridePendingTransition(R.anim.call_activity_slide_in_y, R.anim.stay);
                    break;
                case "tg5://app.tg5.it/sezione":
                    String sectionId = urlData.getQuery();
                    // When the query is missing or the bottom bar was not found, MainActivity is
                    // started instead. A null query then yields "?id=null".
                    if (sectionId != null && bottomNavigation != null) {

                        // Checks are case-sensitive substring tests in this order, so the first
                        // match wins. id.ultimaOra and id.ultimora both select item 1, and the
                        // edizioni, speciali and straordinarie ids all select item 2.
                        if (sectionId.contains("id.homepage")) {
                            bottomNavigation.setCurrentItem(0);
                        } else if (sectionId.contains("id.ultimaOra")) {
                            bottomNavigation.setCurrentItem(1);
                        } else if (sectionId.contains("id.edizioni") || sectionId.contains("id.speciali")
                                || sectionId.contains("id.straordinarie")) {
                            bottomNavigation.setCurrentItem(2);
                        } else if (sectionId.contains("id.servizi")) {
                            bottomNavigation.setCurrentItem(3);
                        } else if (sectionId.contains("id.rubriche")) {
                            bottomNavigation.setCurrentItem(4);
                        } else if (sectionId.contains("id.ultimora")) {
                            bottomNavigation.setCurrentItem(1);
                        }
                    } else {
                        Intent intent = new Intent(this, MainActivity.class);
                        intent.setData(Uri.parse(deepLinkScheme + "?id=" + sectionId));
                        startActivity(intent);
                    }
                    break;
                case "tg5://app.tg5.it/follow":
                    Intent intent_follow = new Intent(DeepLinkActivity.this, FollowActivity.class);
                    startActivity(intent_follow);
                    overridePendingTransition(R.anim.call_activity_slide_in_y, R.anim.stay);
                    break;
                case "tg5://app.tg5.it/sectionpage":
                    // This local stays in scope for the webpage and sondaggi cases below, which
                    // reuse it.
                    String query = urlData.getQuery();
                    if (query != null) {
                        if (query.contains("sectionurl=")) {
                            String url = query.replace("sectionurl=", "");
                            Intent intent_sezionePage = new Intent(DeepLinkActivity.this, ArcaDiNoeActivity.class);
                            intent_sezionePage.putExtra("urlArca", url);
                            startActivity(intent_sezionePage);
                        }
                    }
                    break;
                case "tg5://app.tg5.it/webpage":
                    query = urlData.getQuery();
                    if (query == null) {
                        break;
                    }
                    Intent intentPoll = new Intent(DeepLinkActivity.this, PollActivity.class);
                    String url = query.replace("url=", "").replaceFirst("&", "?");
                    Uri uri = Uri.parse(url);
                    String color = uri.getQueryParameter("color");
                    String hideFooter = uri.getQueryParameter("hideFooter");
                    String title = uri.getQueryParameter("title");
                    intentPoll.putExtra("POLL_URL", url);
                    intentPoll.putExtra("poll_color", color);
                    intentPoll.putExtra("poll_hideFooter", hideFooter);
                    intentPoll.putExtra("TITLE", title);
                    startActivity(intentPoll);
                    overridePendingTransition(R.anim.call_activity_slide_in_y, R.anim.stay);
                    break;
                case "tg5://app.tg5.it/customerverified":
                    break;
                case "tg5://app.tg5.it/video":
                    String idVideo = urlData.getQueryParameter("idVideo");
                    // url is the local declared in the webpage case. Any parameter that is absent
                    // becomes a null extra.
                    url = urlData.getQueryParameter("url");
                    String coverVideo = urlData.getQueryParameter("coverVideo");
                    String shareVideoUrl = urlData.getQueryParameter("shareVideoUrl");
                    Intent intentVOD = new Intent(DeepLinkActivity.this, VodActivity.class);
                    intentVOD.putExtra("VIDEO_ID", idVideo);
                    intentVOD.putExtra("VIDEO_URL", url);
                    intentVOD.putExtra("cover", coverVideo);
                    intentVOD.putExtra("video_share", shareVideoUrl);
                    startActivity(intentVOD);
                    break;
                case "tg5://app.tg5.it/sondaggi":
                    query = urlData.getQuery();
                    if (query == null) {
                        break;
                    }
                    Intent intent_poll = new Intent(DeepLinkActivity.this, PollActivity.class);
                    String[] pollArray = query.split("&androidTitle=");
                    if (pollArray.length > 0) {
                        intent_poll.putExtra("POLL_URL", pollArray[0]);
                        if (pollArray.length > 1) {
                            intent_poll.putExtra("TITLE", pollArray[1]);
                        } else {
                            intent_poll.putExtra("TITLE", "Dì LA TUA");
                        }
                    }
                    startActivity(intent_poll);
                    overridePendingTransition(R.anim.call_activity_slide_in_y, R.anim.stay);
                    break;

                default:
                    return false;
            }
            return true;
        }
    }

    @Override
    public final void onBackPressed() {
        // With no menu manager neither branch runs and the back press has no effect. With an open
        // drawer the first press only closes it.
        if (menuManager != null) {
            boolean menuClosed = false;
            // se il menu laterale e' aperto, il back lo chiude
            if (menuManager.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                menuManager.drawerLayout.closeDrawers();
                menuClosed = true;
            }
            if (!menuClosed) {
                super.onBackPressed();
            }
        }
    }

    @Override
    public final void itemClicked(MenuItem2 item) {
        Intent i;
        switch (item.type) {
            case "link_in_app":
                Intent mIntent = null;
                // item.index holds the link URL for this item type.
                String url = item.index;
                try {
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                    viewIntent.setData(Uri.parse(url));

                    final List<ResolveInfo> activities = new ArrayList<>();
                    // From API 33 the ResolveInfoFlags overload is used, and older releases use
                    // the int-flag form. The same split repeats for each query below.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        activities.addAll(getPackageManager().queryIntentActivities(viewIntent, PackageManager.ResolveInfoFlags.of(0)));
                    } else {
                        activities.addAll(getPackageManager().queryIntentActivities(viewIntent, 0));
                    }

                    final List<ResolveInfo> activitiesBrowsable = new ArrayList<>();

                    // A generic browsable https intent with an empty host resolves to the
                    // installed browsers, which are used below to filter them out.
                    Intent browserIntent = new Intent()
                            .setAction(Intent.ACTION_VIEW)
                            .addCategory(Intent.CATEGORY_BROWSABLE)
                            .setData(Uri.fromParts("https", "", null));

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        activitiesBrowsable.addAll(getPackageManager().queryIntentActivities(browserIntent, PackageManager.ResolveInfoFlags.of(0)));
                    } else {
                        activitiesBrowsable.addAll(getPackageManager().queryIntentActivities(browserIntent, 0));
                    }

                    // cerca un'app esterna, diversa da questa e dai browser, in grado di aprire il link
                    ResolveInfo activity = null;
                    for (ResolveInfo candidate : activities) {
                        // A candidate is rejected when it belongs to this app's package or matches
                        // a browser by both class name and package. The first candidate left is
                        // chosen.
                        if (!candidate.activityInfo.packageName.equals("it.mediaset.tg5.android") && activitiesBrowsable.stream().noneMatch(browser -> browser.activityInfo.name.equals(candidate.activityInfo.name) && browser.activityInfo.packageName.equals(candidate.activityInfo.packageName))) {
                            activity = candidate;
                            break;
                        }
                    }

                    // With no dedicated app installed, the first mapping whose fragment occurs in
                    // the URL supplies the package to look up in a store.
                    if (activity == null) {
                        // nessuna app installata: se il link e' noto rimanda allo store
                        String targetPackageName = null;
                        Iterator<EventPair<String, String>> iterator = appMappings.iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                break;
                            }

                            EventPair<String, String> mapping = iterator.next();
                            if (url.contains(mapping.first)) {
                                targetPackageName = mapping.second;
                                break;
                            }
                        }
                        if (targetPackageName != null) {
                            Intent marketIntent = new Intent()
                                    .setAction(Intent.ACTION_VIEW)
                                    .setData(Uri.parse("market://details?id=" + targetPackageName));
                            // The list is reused to check whether any app can handle market links.
                            // If none can, the store's web page is opened instead.
                            activities.clear();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                activities.addAll(getPackageManager().queryIntentActivities(marketIntent, PackageManager.ResolveInfoFlags.of(0)));
                            } else {
                                activities.addAll(getPackageManager().queryIntentActivities(marketIntent, 0));
                            }
                            if (activities.isEmpty()) {
                                mIntent = new Intent()
                                        .setAction(Intent.ACTION_VIEW)
                                        .setData(Uri.parse("https://play.google.com/store/apps/details?id=" + targetPackageName));
                            } else {
                                mIntent = marketIntent;
                            }
                        }
                    } else {
                        // Targets the chosen app's package explicitly, so the system neither shows
                        // a chooser nor picks a browser.
                        mIntent = new Intent()
                                .setAction(Intent.ACTION_VIEW)
                                .addCategory(Intent.CATEGORY_BROWSABLE)
                                .setData(Uri.parse(url))
                                .setPackage(activity.activityInfo.packageName);
                    }
                } catch (Exception e) {
                    // Ignore error
                }
                // mIntent stays null when no app or mapping matched or when any step above threw,
                // for example on a null URL. In that case DeepLinkHandler opens the link with its
                // second argument set to true.
                if (mIntent != null) {
                    startActivity(mIntent);
                } else {
                    DeepLinkHandler.openUrl(item.index, true);
                }
                break;

            case "web":
                // An item labelled exactly "Cookie" re-enters the cookie link instead of opening a
                // page.
                if (item.label.equals("Cookie")) {
                    DeepLinkHandler.openUrl("tg5://app.tg5.it/cookie", false);
                } else {
                    // Other web items open in PollActivity with the item's URL and label as its
                    // title.
                    i = new Intent(this, PollActivity.class);
                    i.putExtra("POLL_URL", item.index);
                    i.putExtra("TITLE", item.label);
                    startActivity(i);
                    overridePendingTransition(R.anim.call_activity_slide_in, R.anim.call_activity_slide_out);
                }
                break;

        }

        // chiude il menu laterale se aperto
        if (menuManager != null) {
            // The drawer is closed after every item, whatever its type.
            if (menuManager.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                menuManager.drawerLayout.closeDrawers();
            }
        }
    }

    @Override
    public boolean requiresLive() {
        // True only when the runtime class is MainActivity or one of its subclasses.
        return this instanceof MainActivity;
    }

    @Override
    public void onLiveChanged(LiveItem item) {

    }

    @Override
    public final Activity getActivity() {
        return this;
    }

}
