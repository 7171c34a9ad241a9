/*
 * Hosts the app's five main sections (home, last hour, editions, services, rubric) in one screen,
 * each in its own FrameLayout, with a bottom navigation bar and a side drawer around them. Bottom
 * bar taps and "SECTION" intents both go through selectSection, which creates each section
 * fragment on first use via showFragment and afterwards only toggles container visibility via
 * setVisibleContainer. A live widget feeds the current live item into the home fragment's adapter,
 * and onLiveChanged keeps the live menu action and the widget in step with whether a live
 * broadcast is available. The static selectedSection holds the previous selection so that tapping
 * the current section again scrolls it to the top instead of reloading it.
 */
package it.obvara.tg5.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import analytics.AnalyticsContext;

import app.reactive.DeepLinkActivity;

import drawer.MenuDrawerToggle;

import ui.editions.BaseEditionsFragment;
import ui.editions.EditionsThirdFragment;
import ui.editions.FirstTabFragment;
import ui.editions.OtherTabFragment;

import app.feed.EditionsAdapter;

import it.obvara.tg5.application.App;
import it.obvara.tg5.bean.section.live.LiveItem;
import it.obvara.tg5.custom.BottomNavigationViewEx;
import it.obvara.tg5.custom.LiveWidget;
import it.mediaset.lab.player.kit.DeepLinkHandler;
import it.mediaset.tg5.android.R;

import java.util.Locale;

import app.sections.EditionsFragment;
import app.sections.HomeFragment;
import app.sections.LastHourFragment;
import app.sections.SectionBaseFragment;
import app.sections.ServicesFragment;
import app.sections.StreamRepository;

import session.SessionWaiter;

import tracking.PageTracker;

public class MainActivity extends DeepLinkActivity
{
    /**
     * Set in onCreate from getSupportFragmentManager; because it is static, it holds the manager
     * of the most recently created instance.
     */
    public static FragmentManager fragmentManager;

    /**
     * Updated through setLive in onLiveChanged and refreshed on every resume; its listener pushes
     * each loaded item into the home fragment.
     */
    public LiveWidget liveWidget;
    public BottomNavigationViewEx navigation;
    public View rootView;
    /**
     * One container per section; showFragment and setVisibleContainer hide all five and then
     * reveal the one that matches the fragment's type, so at most one is visible after either
     * call.
     */
    public FrameLayout homeLayout;
    public FrameLayout lastHourLayout;
    public FrameLayout editionsLayout;
    public FrameLayout servicesLayout;
    public FrameLayout rubricLayout;
    /**
     * Each section fragment stays null until its item is first selected; selectSection then
     * creates it once and reuses it on later selections.
     */
    public HomeFragment homeFragment;
    public LastHourFragment lastHourFragment;
    public EditionsFragment editionsFragment;
    public ServicesFragment servicesFragment;
    public StreamRepository rubricFragment;
    /**
     * Item id of the last section passed to selectSection, starting at 0. It is compared against
     * menu item ids to spot a repeat selection, and being static it persists across activity
     * instances in the same process.
     */
    public static int selectedSection = 0;

    /**
     * True when the last item given to onLiveChanged was non-null and its getResponse() returned
     * true; it decides whether the live menu action is visible.
     */
    public boolean hasLiveSection = false;

    @Override
    public final void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        fragmentManager = getSupportFragmentManager();
        // Waits for the session under the "push" key, using a PushListener whose onComplete does
        // nothing; the subscription goes into the inherited disposables.
        SessionWaiter.runWhenReady(disposables, new PushListener(), this, "push", true);
        // Makes Italian the JVM default locale and writes it into the base context's resource
        // configuration before the layout is inflated, so resources resolved afterwards use it.
        final Locale localLocale = new Locale("it");
        Locale.setDefault(localLocale);
        final Configuration localConfiguration = new Configuration();
        localConfiguration.locale = localLocale;
        this.getBaseContext().getResources().updateConfiguration(localConfiguration,
                this.getBaseContext().getResources().getDisplayMetrics());
        // Inflated without a parent, because it is inserted into the drawer layout below rather
        // than passed to setContentView.
        rootView = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.activity_main, null, false);
        this.homeLayout = rootView.findViewById(R.id.frameHomeLayout);
        lastHourLayout = rootView.findViewById(R.id.frameLastHourLayout);
        editionsLayout =  rootView.findViewById(R.id.frameEditionsLayout);
        servicesLayout =  rootView.findViewById(R.id.frameServicesLayout);
        rubricLayout =  rootView.findViewById(R.id.frameRubricLayout);
        liveWidget = rootView.findViewById(R.id.livebox);
        // When the widget loads a live item, the home fragment records it and its adapter's live
        // row is refreshed; if the home fragment has not been created yet, the item is dropped.
        liveWidget.setLiveListener(new LiveWidget.LiveListener()
        {
            @Override
            public final void onLiveLoaded(LiveItem item)
            {
                HomeFragment home = MainActivity.this.homeFragment;
                if (home != null)
                {
                    // Locks on the object currently held in dataLoaded, and inside the block that
                    // field is then set to Boolean.TRUE.
                    synchronized (home.dataLoaded)
                    {
                        home.dataLoaded = Boolean.TRUE;
                        home.liveSection = item;
                        EditionsAdapter adapter = home.adapter;
                        if (adapter != null)
                        {
                            adapter.liveItem = item;
                            // The live row shows only when an item exists and its getResponse() is
                            // true; for example, a null item hides it.
                            adapter.liveVisible = item != null && item.getResponse();
                            adapter.notifyItemChanged(0);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
        navigation = rootView.findViewById(R.id.navigation);
        navigation.setItemHorizontalTranslationEnabled(false);
        navigation.setLabelVisibilityMode(1);

        // navigationListener is a field initializer, so it is already built by the time onCreate
        // runs.
        navigation.setOnNavigationItemSelectedListener(navigationListener);
        // menuManager comes from the superclass and must already hold its drawer layout here; the
        // inflated root goes in at index 0, ahead of any children the drawer layout already has.
        menuManager.drawerLayout.addView(rootView, 0);
        // The toolbar is looked up only after the root has been attached to the drawer. A
        // NoClassDefFoundError, or a NullPointerException such as a null action bar, is swallowed
        // so that setup goes on.
        try
        {
            this.toolbar = findViewById(R.id.toolbar);
            ImageView toolBarBell = findViewById(R.id.toolBarBell);
            setSupportActionBar(toolbar);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        }
        catch (NoClassDefFoundError e)
        {
            e.getMessage();
        }
        catch (NullPointerException e)
        {
            e.getMessage();
        }
        // Built after the toolbar step, so it gets whatever that step left in this.toolbar, which
        // may be null.
        MenuDrawerToggle drawerToggle = menuManager.drawerToggle = new MenuDrawerToggle(menuManager, this, menuManager.drawerLayout, this.toolbar, disposables);
        menuManager.drawerLayout.addDrawerListener(drawerToggle);

        // Sync the drawer indicator with the current state of the start drawer: brings the
        // toggle's indicator and content description into line with whether the start drawer is
        // open at creation time.
        menuManager.drawerToggle.syncState();
        // Index 0 is the same slot that onNewIntent maps to navigation_home, which matches the
        // home title set next.
        navigation.setCurrentItem(0);
        final String title = getString(R.string.title_home);
        // Guarded because the toolbar lookup above may have produced null.
        if (this.toolbar != null)
        {
            this.toolbar.setTitle(title);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu)
    {
        // onLiveChanged calls invalidateOptionsMenu, so this runs again with the new
        // hasLiveSection each time the live state changes.
        getMenuInflater().inflate(R.menu.live_menu, menu);
        MenuItem live_action = menu.findItem(R.id.live_action);
        live_action.setVisible(hasLiveSection);
        return true;
    }

    /**
     * Passes each tapped item's id to selectSection and marks the item checked itself; returning
     * false tells the view not to select the item on its own.
     */
    public final BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener()
    {
        @Override
        public final boolean onNavigationItemSelected(final MenuItem paramMenuItem1)
        {
            int k = paramMenuItem1.getItemId();
            FragmentManager manager = MainActivity.fragmentManager;
            selectSection(k);
            paramMenuItem1.setChecked(true);
            return false;
        }
    };

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
            case R.id.live_action:
                // The live action opens the live screen through the deep link handler, passing
                // false as its flag.
                DeepLinkHandler.openUrl("tg5://app.tg5.it/live", false);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause()
    {
        super.onPause();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Re-fetches live state each time the activity comes back to the foreground.
        if (liveWidget != null)
        {
            liveWidget.refresh();
        }
    }

    @Override
    public final void onNewIntent(final Intent intent)
    {
        super.onNewIntent(intent);
        String action = intent.getAction();
        // Only intents whose action is "SECTION" are handled; any other intent gets only the super
        // call.
        if ((action != null) && (action.equals("SECTION")))
        {
            String menuId;
            int id;
            // A "SELECTED" extra holds a navigation menu item id. The section is switched first,
            // then the matching bar slot is highlighted, from home at 0 to rubric at 4; an unknown
            // id leaves the bar alone, though selectSection still records it.
            if (intent.hasExtra("SELECTED"))
            {
                id = intent.getIntExtra("SELECTED", 0);
                selectSection(id);
                switch (id)
                {
                    case R.id.navigation_home:
                        navigation.setCurrentItem(0);
                        break;
                    case R.id.navigation_last_hour:
                        navigation.setCurrentItem(1);
                        break;
                    case R.id.navigation_editions:
                        navigation.setCurrentItem(2);
                        break;
                    case R.id.navigation_services:
                        navigation.setCurrentItem(3);
                        break;
                    case R.id.navigation_rubric:
                        navigation.setCurrentItem(4);
                        break;
                }
            } else if (intent.hasExtra("DETAIL_SELECTED_MENU"))
            {
                menuId = intent.getStringExtra("DETAIL_SELECTED_MENU");
                switch (menuId)
                {
                    case "id.homepage":
                        navigation.setCurrentItem(0);
                        break;
                    case "id.ultimaOra":
                        navigation.setCurrentItem(1);
                        break;
                    case "id.edizioni":
                        navigation.setCurrentItem(2);
                        break;
                    case "id.servizi":
                        navigation.setCurrentItem(3);
                        break;
                    case "id.rubriche":
                        navigation.setCurrentItem(4);
                        break;
                }
            }
        }
    }

    /**
     * Shows the section for a navigation item id. On first use it creates and adds the fragment;
     * later it reveals the existing container and tracks the page again if that fragment has data
     * loaded. selectedSection is written only at the end, after the repeat-selection checks, so
     * those checks compare against the previous selection; ids outside the five cases only update
     * selectedSection.
     */
    public final void selectSection(int id)
    {
        switch (id)
        {
            case R.id.navigation_home:
                if (homeFragment == null)
                {
                    homeFragment = new HomeFragment();
                    showFragment(homeFragment);
                } else
                {
                    setVisibleContainer(homeFragment);
                    // Tracking runs only on a later selection once data is loaded; a newly created
                    // fragment is not tracked from here.
                    if (homeFragment.homeData != null)
                    {
                        AnalyticsContext related = homeFragment.homeData.data.getAnalyticsContext();
                        PageTracker.track(homeFragment.disposables, related);
                    }
                }

                // Selecting the current section again scrolls it back to the top
                if (selectedSection == id)
                {
                    if (homeFragment.recyclerView != null)
                    {
                            homeFragment.recyclerView.smoothScrollToPosition(0);
                    }
                }
                break;

            case R.id.navigation_last_hour:
                if (lastHourFragment == null)
                {
                    lastHourFragment = new LastHourFragment();
                    showFragment(lastHourFragment);
                } else
                {
                    setVisibleContainer(lastHourFragment);
                    if (lastHourFragment.lastHourData != null)
                    {
                        PageTracker.track(lastHourFragment.disposables, lastHourFragment.lastHourData.getAnalyticsContext());
                    }
                }

                // Selecting the current section again scrolls it back to the top
                if (selectedSection == id)
                {
                    if (lastHourFragment.recyclerView != null)
                    {
                        lastHourFragment.recyclerView.smoothScrollToPosition(0);
                    }
                }
                break;

            case R.id.navigation_editions:
                // query is inherited from the superclass and names the requested editions tab
                // through its first &-separated part.
                String url = query;
                if (editionsFragment == null)
                {
                    editionsFragment = new EditionsFragment();
                    // sectionUrl is set before the fragment is added, and selectTabFromQuery runs
                    // after showFragment has executed its transaction, so the fragment is attached
                    // when the tab is chosen.
                    editionsFragment.sectionUrl = url;
                    showFragment(editionsFragment);
                    editionsFragment.selectTabFromQuery(url);

                } else
                {
                    // Cleared before selectTabFromQuery and read after it: if it is still false,
                    // the default tab title string is fetched; otherwise it is reset to false.
                    editionsFragment.tabChanged = false;
                    setVisibleContainer(editionsFragment);
                    // The page to track defaults to tab 0. A first part containing "id.speciali"
                    // picks extraTabIndex, and one containing "id.straordinarie" picks
                    // specialTabIndex; for example, "id.speciali&x" splits into "id.speciali" and
                    // "x", so extraTabIndex is used. A null query throws inside the try and leaves
                    // 0.
                    int pageToTrack = 0;
                    try
                    {
                        String[] q = url.split("&");
                        if (q[0] != null && q[0].contains("id.speciali"))
                        {
                            pageToTrack = editionsFragment.extraTabIndex;
                        } else if (q[0] != null && q[0].contains("id.straordinarie"))
                        {
                            pageToTrack = editionsFragment.specialTabIndex;
                        }
                    } catch (Exception e) {}
                    // Tracks the chosen tab's page only if that tab fragment reports itself
                    // visible; a missing page or a failed cast is swallowed and tracking is
                    // skipped.
                    try
                    {
                        BaseEditionsFragment f = (BaseEditionsFragment) (Fragment) editionsFragment.pagerAdapter.fragments.get(pageToTrack);
                        if (f.visible) PageTracker.track(f.disposables, f.pendingLoader);
                    }
                    catch (Exception e) {}
                    editionsFragment.selectTabFromQuery(url);
                    if (!editionsFragment.tabChanged)
                    {
                        editionsFragment.getString(EditionsFragment.defaultTabTitle);
                    } else
                    {
                        editionsFragment.tabChanged = false;
                    }
                }

                // Selecting the current section again scrolls the visible tab back to the top
                if (selectedSection == id)
                {
                    // Scrolls whichever tab sits at pageIndex; only the three known tab fragment
                    // types are handled, and any other type is left where it is.
                    if (editionsFragment.pagerAdapter != null)
                    {
                        int pos = editionsFragment.pageIndex;
                        Fragment f = (Fragment) editionsFragment.pagerAdapter.fragments.get(pos);
                        if (f instanceof FirstTabFragment)
                        {
                                ((FirstTabFragment)f).recyclerView.smoothScrollToPosition(0);
                        } else if (f instanceof OtherTabFragment)
                        {
                            ((OtherTabFragment)f).recyclerView.smoothScrollToPosition(0);
                        }else if (f instanceof EditionsThirdFragment)
                        {
                            ((EditionsThirdFragment)f).recyclerView.smoothScrollToPosition(0);
                        }
                    }
                }
                break;

            case R.id.navigation_services:
                if (servicesFragment == null)
                {
                    servicesFragment = new ServicesFragment();
                    showFragment(servicesFragment);
                } else
                {
                    setVisibleContainer(servicesFragment);
                    if (servicesFragment.servicesData != null)
                    {
                        AnalyticsContext related = servicesFragment.servicesData.data.getAnalyticsContext();
                        PageTracker.track(servicesFragment.disposables, related);
                    }
                }

                // Selecting the current section again scrolls it back to the top
                if (selectedSection == id)
                {
                    if (servicesFragment.recyclerView != null)
                    {
                        servicesFragment.recyclerView.smoothScrollToPosition(0);
                    }
                }
                break;

            case R.id.navigation_rubric:
                if (rubricFragment == null)
                {
                    rubricFragment = new StreamRepository();
                    showFragment(rubricFragment);
                } else
                {
                    setVisibleContainer(rubricFragment);
                    if (rubricFragment.rubricData != null)
                    {
                        AnalyticsContext related = rubricFragment.rubricData.data.getAnalyticsContext();
                        PageTracker.track(rubricFragment.disposables, related);
                    }
                }

                // Selecting the current section again scrolls it back to the top
                if (selectedSection == id)
                {
                    if (rubricFragment.listView != null)
                    {
                        rubricFragment.listView.smoothScrollToPosition(0);
                    }
                }
                break;
        }
        selectedSection = id;
    }

    /**
     * Adds a new section fragment to its own container and shows only that container.
     * selectSection calls this only while the field is still null, so each instance is added once.
     * executePendingTransactions makes the commit take effect before returning; a fragment of none
     * of the five types leaves every container hidden and nothing is committed.
     */
    public final void showFragment(SectionBaseFragment fragment)
    {
        homeLayout.setVisibility(View.GONE);
        lastHourLayout.setVisibility(View.GONE);
        editionsLayout.setVisibility(View.GONE);
        servicesLayout.setVisibility(View.GONE);
        rubricLayout.setVisibility(View.GONE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragment instanceof HomeFragment)
        {
            transaction.add(R.id.frameHomeLayout, fragment);
            transaction.commit();
            homeLayout.setVisibility(View.VISIBLE);
        } else if (fragment instanceof LastHourFragment)
        {
            transaction.add(R.id.frameLastHourLayout, fragment);
            transaction.commit();
            lastHourLayout.setVisibility(View.VISIBLE);
        } else if (fragment instanceof EditionsFragment)
        {
            transaction.add(R.id.frameEditionsLayout, fragment);
            transaction.commit();
            editionsLayout.setVisibility(View.VISIBLE);
        } else if (fragment instanceof ServicesFragment)
        {
            transaction.add(R.id.frameServicesLayout, fragment);
            transaction.commit();
            servicesLayout.setVisibility(View.VISIBLE);
        } else if (fragment instanceof StreamRepository)
        {
            transaction.add(R.id.frameRubricLayout, fragment);
            transaction.commit();
            rubricLayout.setVisibility(View.VISIBLE);
        }
        fragmentManager.executePendingTransactions();
    }

    /**
     * Switches between sections that are already added by visibility alone, with no fragment
     * transaction, so hidden section fragments stay added.
     */
    public final void setVisibleContainer(SectionBaseFragment fragment)
    {
        homeLayout.setVisibility(View.GONE);
        lastHourLayout.setVisibility(View.GONE);
        editionsLayout.setVisibility(View.GONE);
        servicesLayout.setVisibility(View.GONE);
        rubricLayout.setVisibility(View.GONE);

        if (fragment instanceof HomeFragment)
        {
            homeLayout.setVisibility(View.VISIBLE);
        } else if (fragment instanceof LastHourFragment)
        {
            lastHourLayout.setVisibility(View.VISIBLE);
        } else if (fragment instanceof EditionsFragment)
        {
            editionsLayout.setVisibility(View.VISIBLE);
        } else if (fragment instanceof ServicesFragment)
        {
            servicesLayout.setVisibility(View.VISIBLE);
        } else if (fragment instanceof StreamRepository)
        {
            rubricLayout.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public final boolean handleDeepLink(final boolean paramBoolean, final Uri paramUri)
    {
        return super.handleDeepLink(paramBoolean, paramUri);
    }

    /**
     * When live goes away (a null item, or getResponse() false) while a live section was showing,
     * App's player is released. The flag is then recomputed, the options menu is rebuilt so the
     * live action follows it, and the widget is updated.
     */
    @Override
    public final void onLiveChanged(final LiveItem item)
    {
        if ((item == null || !item.getResponse()) && (hasLiveSection))
        {
            Context context = getApplicationContext();
            if (context instanceof App) ((App)context).releasePlayer();
        }
        hasLiveSection = (item != null) && (item.getResponse()) ? true : false;
        invalidateOptionsMenu();
        if (liveWidget != null) liveWidget.setLive(item);
    }

    @Override
    public final void onDestroy()
    {
        // Clears menuManager before the superclass teardown, so this activity no longer holds the
        // drawer manager.
        menuManager = null;
        super.onDestroy();
    }
}
