/*
 * Home section showing the feed's spaces in a RecyclerView with swipe-to-refresh. onStart calls
 * loadHome, which fetches only while homeData is null. HomeResponseListener then stores the parsed
 * data and calls bindHomeList, and a swipe refresh clears homeData so the next load fetches again.
 */
package app.sections;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.config.RemoteConfigRepository;

import app.feed.EditionsAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import it.obvara.tg5.bean.section.live.LiveItem;
import it.mediaset.tg5.android.R;

import ik.ApiResponse;

import reactive.EndpointMapper;
import app.reactive.ResultConsumer;

import app.session.DispatchConsumer;

public class HomeFragment extends RefreshableFragment {
    public RecyclerView recyclerView;
    public EditionsAdapter adapter;
    public LinearLayoutManager layoutManager;
    public RelativeLayout progressLayout;
    public View rootView;
    /**
     * Null means the next loadHome call fetches; the data is kept across stops, so returning to
     * the fragment reuses it.
     */
    public ApiResponse homeData = null;
    public LiveItem liveSection;
    /**
     * True when liveSection was already set when the last response was bound; only then does
     * bindHomeList pass the live item to the adapter.
     */
    public Boolean dataLoaded = false;
    public final static int defaultIndex = 0;


    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.home_layout, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerHome);
        progressLayout = rootView.findViewById(R.id.home_progress);
        refreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing homeData first is what makes loadHome fetch again instead of only
                // stopping the refresh animation.
                homeData = null;
                recyclerView.removeAllViews();
                loadHome();
            }
        });

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setInitialPrefetchItemCount(4);
        setLoading(progressLayout, true);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, but the fetch is skipped if data survived the last stop.
        loadHome();
    }

    /**
     * Rebuilds the adapter from homeData.data.spaces on every call, so homeData must be non-null.
     * The live row is shown only when liveSection exists and its getResponse() is true.
     */
    public static void bindHomeList(HomeFragment fragment) {
        fragment.adapter = new EditionsAdapter(fragment.getContext(), fragment.homeData.data.spaces);

        if (fragment.dataLoaded) {
            fragment.adapter.liveItem = fragment.liveSection;
            fragment.adapter.liveVisible = ((fragment.liveSection != null) && fragment.liveSection.getResponse());
            fragment.adapter.notifyItemChanged(0);
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.recyclerView.setAdapter(fragment.adapter);
        // Replaces any earlier scroll listener; the new one allows swipe refresh only while the
        // list is at its top.
        fragment.recyclerView.setOnScrollListener(new HomeScrollListener(fragment));
    }

    /**
     * Without data, resolves the home endpoint and subscribes, keeping the disposable for onStop
     * to clear. With data, it only ends a running refresh.
     */
    public final void loadHome() {
        if (homeData == null) {
            Disposable disposable = RemoteConfigRepository.getInstance().fetchEndpoints().map(new EndpointMapper(1))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultConsumer(2, this), new DispatchConsumer(3, this));
            disposables.add(disposable);
        } else{
            stopRefreshing();
        }
    }


}
