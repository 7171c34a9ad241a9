/*
 * Shows the editions section as three pager tabs filled from a remote feed. onCreateView shows a
 * spinner and calls loadEditions, which maps the remote endpoint config to the editions URL.
 * EditionsResponseListener then stores the parsed feed and calls populateTabs, which builds the
 * tabs once, selects a starting tab from sectionQuery and hands each feed page to the tab with the
 * matching type code. refreshListener reruns loadEditions.
 */
package app.sections;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.config.RemoteConfigRepository;

import ui.editions.BaseEditionsFragment;
import ui.editions.EditionsThirdFragment;
import ui.editions.FirstTabFragment;
import ui.editions.OtherTabFragment;
import ui.editions.RefreshForwarder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import it.mediaset.tg5.android.R;

import loading.LoadingView;

import ik.ApiResponse;
import ik.PageItem;

import pager.TabsPagerAdapter;

import app.reactive.MultiCallback;
import app.reactive.ActionConsumer;

public class EditionsFragment extends SectionBaseFragment {
    /**
     * Static, so the last tab selected by title is shared by every EditionsFragment instance and
     * outlives this one; it starts as the first tab.
     */
    public static int defaultTabTitle = R.string.editions_first_tab;
    public RelativeLayout progressLayout;
    public View rootView;
    public LoadingView loadingView;
    public ViewPager viewPager;
    public TabsPagerAdapter pagerAdapter = null;
    public FirstTabFragment firstTabFragment;
    public OtherTabFragment secondTabFragment;
    public EditionsThirdFragment thirdTabFragment;
    /**
     * Parsed feed, set by EditionsResponseListener and cleared to null by EditionsErrorListener;
     * populateTabs does nothing while it is null.
     */
    public ApiResponse editionsData = null;
    /**
     * Copied from sectionUrl in onCreateView; its first '&'-separated part decides the starting
     * tab.
     */
    public String sectionQuery;
    public TabLayout tabLayout;
    /**
     * Set to true whenever a tab whose title matches one of the three tab strings is selected, and
     * not reset anywhere in this class.
     */
    public boolean tabChanged = false;
    /**
     * Chosen when the query names 'id.straordinarie'; extraTabIndex is chosen for 'id.speciali'.
     */
    public final int specialTabIndex = 1;
    public final int extraTabIndex = 2;

    /**
     * Stays -1 until selectTabFromQuery runs with a non-null query, then becomes 0, 1 or 2.
     */
    public int selectedTab = -1;
    public int pageIndex = 0;
    public final SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            loadEditions();
        }
    };

    /**
     * Builds the tabs on the first call that has data, then distributes feed pages to them. Later
     * calls, such as after a refresh, find pagerAdapter already set and only refill the existing
     * tabs through setItems.
     */
    public static void populateTabs(final EditionsFragment mainActivity) {
        if (mainActivity.editionsData != null) {
            if (mainActivity.pagerAdapter == null) {
                final ViewPager viewPager = mainActivity.viewPager;
                SwipeRefreshLayout.OnRefreshListener refreshListener = mainActivity.refreshListener;
                mainActivity.pagerAdapter = new TabsPagerAdapter(mainActivity.getFragmentManager());

                final FirstTabFragment tabFragment1 = new FirstTabFragment();
                mainActivity.firstTabFragment = tabFragment1;
                tabFragment1.refreshListener = new RefreshForwarder(tabFragment1, refreshListener);
                // tabType picks the feed code in the switch below: 2 gives 'ed', 4 gives 'st' and
                // 3 gives 'sp'.
                tabFragment1.tabType = 2;
                final OtherTabFragment tabFragment2 = new OtherTabFragment();
                mainActivity.secondTabFragment = tabFragment2;
                tabFragment2.refreshListener = new RefreshForwarder(tabFragment2, refreshListener);
                tabFragment2.tabType = 4;
                final EditionsThirdFragment tabFragment3 = new EditionsThirdFragment();
                mainActivity.thirdTabFragment = tabFragment3;
                tabFragment3.refreshListener = new RefreshForwarder(tabFragment3, refreshListener);
                tabFragment3.tabType = 3;

                // Added before a page is chosen from the query below, so pageIndex follows that
                // choice too.
                viewPager.addOnPageChangeListener(new EditionsPageListener(mainActivity));
                // getString needs an attached fragment, so fragments and titles are only added
                // while the host activity exists.
                if (mainActivity.getActivity() != null && mainActivity.isAdded()) {
                    mainActivity.pagerAdapter.fragments.add(mainActivity.firstTabFragment);
                    mainActivity.pagerAdapter.titles.add(mainActivity.getString(R.string.editions_first_tab));
                    mainActivity.pagerAdapter.fragments.add(mainActivity.secondTabFragment);
                    mainActivity.pagerAdapter.titles.add(mainActivity.getString(R.string.editions_second_tab));
                    mainActivity.pagerAdapter.fragments.add(mainActivity.thirdTabFragment);
                    mainActivity.pagerAdapter.titles.add(mainActivity.getString(R.string.editions_third_tab));
                    viewPager.setAdapter(mainActivity.pagerAdapter);
                    viewPager.setVisibility(View.VISIBLE);
                    mainActivity.tabLayout.setVisibility(View.VISIBLE);
                    mainActivity.selectTabFromQuery(mainActivity.sectionQuery);
                }
            }
            // Each page goes to the first tab, in adapter order, whose code equals the page type;
            // break leaves only the inner loop. Unmatched pages are dropped, and a later page of
            // the same type replaces that tab's items. Example: pages typed 'sp' then 'ed' fill
            // the third tab, then the first.
            for (PageItem pageItem : mainActivity.editionsData.data.getPages()) {
                for (int i = 0; i < mainActivity.pagerAdapter.getCount(); i++) {
                    BaseEditionsFragment tabFragment = (BaseEditionsFragment) mainActivity.pagerAdapter.fragments.get(i);
                    String type = pageItem.getType();
                    // item type code the feed uses for this tab
                    String itemType;
                    // The tab type is mapped to the short type code the feed uses, so a tab fills
                    // only with items of its own kind.
                    // Tab types 1 to 4 stand for the codes below, in this order.
                    switch (tabFragment.tabType - 1) {
                        case 0:
                            itemType = "none";
                            break;
                        case 1:
                            itemType = "ed";
                            break;
                        case 2:
                            itemType = "sp";
                            break;
                        case 3:
                            itemType = "st";
                            break;
                        default:
                            itemType = "undefined";
                            break;
                    }
                    if (type.equals(itemType)) {
                        tabFragment.pendingLoader = pageItem.getAnalyticsContext();
                        tabFragment.setItems(pageItem.getSpaces());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Picks the starting tab from the text before the first '&'. Example: 'id.speciali&x=1' splits
     * to ['id.speciali', 'x=1'], so selectedTab becomes 2; 'id.straordinarie' gives 1; anything
     * else, including an empty query, gives 0. A null query changes nothing.
     */
    public final void selectTabFromQuery(String query) {
        if (query != null) {
            final String[] split = query.split("&");
            if ((split[0] != null) && (split[0].contains("id.speciali"))) {
                selectedTab = extraTabIndex;
            } else if ((split[0] != null) && (split[0].contains("id.straordinarie"))) {
                selectedTab = specialTabIndex;
            } else {
                selectedTab = 0;
            }
            viewPager.setCurrentItem(selectedTab);
        }
    }

    // fetches the endpoint configuration and maps it to the editions endpoint
    public final void loadEditions() {
        // ResultMapper kind 0 turns the fetched EndpointsConfig into its editionsUrl before the
        // result is moved to the main thread.
        Disposable disposable = RemoteConfigRepository.getInstance().fetchEndpoints().map(new ResultMapper(0))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActionConsumer(2, this), new MultiCallback(1, this));
        // Held in the inherited CompositeDisposable, which SectionBaseFragment clears in onStop,
        // so a request still pending then is disposed.
        disposables.add(disposable);
    }

    /**
     * Showing adds one centred, full-size LoadingView only if none exists and makes progressLayout
     * visible. Hiding removes it, collapses progressLayout, and drops the reference even when
     * layout is null.
     */
    public final void setLoading(RelativeLayout layout, boolean enabled) {
        if (enabled) {
            if (loadingView == null) {
                progressLayout.setVisibility(View.VISIBLE);
                loadingView = new LoadingView(getContext());
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                layout.addView(loadingView, layoutParams);
                loadingView.setBackgroundColor(new Color().TRANSPARENT);
            }
        } else {
            if (loadingView != null && layout != null) {
                layout.removeView(loadingView);
                progressLayout.setVisibility(View.GONE);
            }
            loadingView = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.editions_layout, container, false);
        sectionQuery = sectionUrl;
        viewPager = rootView.findViewById(R.id.viewpager);
        tabLayout = rootView.findViewById(R.id.tabs);
        // Linked before the pager has an adapter; the tabs appear once populateTabs sets it.
        tabLayout.setupWithViewPager(viewPager);

        //set tab bar colors
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#f95d00"));
        tabLayout.setTabTextColors(Color.parseColor("#c0cbd2"), Color.parseColor("#293e59"));
        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            // Matches the tab by its visible text against the three tab strings; an empty title
            // returns early and an unknown one changes nothing.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                String title = (String) tab.getText();
                if (TextUtils.isEmpty(title)) {
                    return;
                }
                String tabtitle = null;
                if (title.equals(getString(R.string.editions_third_tab))) {
                    defaultTabTitle = R.string.editions_third_tab;
                    tabtitle = getString(R.string.editions_third_tab);
                    tabChanged = true;
                } else if (title.equals(getString(R.string.editions_second_tab))) {
                    defaultTabTitle = R.string.editions_second_tab;
                    tabtitle = getString(R.string.editions_second_tab);
                    tabChanged = true;
                } else if (title.equals(getString(R.string.editions_first_tab))) {
                    defaultTabTitle = R.string.editions_first_tab;
                    tabtitle = getString(R.string.editions_first_tab);
                    tabChanged = true;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        progressLayout = rootView.findViewById(R.id.home_progress);
        // Spinner is shown before the request starts; EditionsResponseListener hides it on success
        // or on a parse failure.
        setLoading(progressLayout, true);
        loadEditions();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
