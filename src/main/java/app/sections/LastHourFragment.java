/*
 * Last-hour news list with swipe-to-refresh. onStart calls loadLastHour, which fetches only while
 * lastHourData is null. LastHourResponseListener stores the parsed NewsResponse and calls
 * bindList, and a swipe refresh nulls the data so the next load fetches again.
 */
package app.sections;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ui.ultimaora.UltimaOraAdapter;

import app.config.RemoteConfigRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import it.mediaset.tg5.android.R;

import app.news.model.NewsResponse;

import app.reactive.ResultConsumer;
import app.reactive.TaggedHandler;
import reactive.EndpointMapper;

public class LastHourFragment extends RefreshableFragment {
    public View rootView;
    public RecyclerView recyclerView;
    /**
     * Null means loadLastHour will fetch; the data is kept across stops, so a restart reuses it.
     */
    public NewsResponse lastHourData = null;
    public RelativeLayout progressLayout;
    public LinearLayoutManager layoutManager;
    public final static int defaultIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.last_hour_layout, container, false);
        refreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        recyclerView = rootView.findViewById(R.id.list_ultimaora);
        progressLayout = rootView.findViewById(R.id.home_progress);
        refreshLayout.setOnRefreshListener(refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the data is what lets loadLastHour fetch again.
                lastHourData = null;
                recyclerView.removeAllViews();
                loadLastHour();
            }
        });
        // Removed by LastHourResponseListener once the response is handled.
        setLoading(progressLayout, true);

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start but fetches only if no data survived the last stop.
        loadLastHour();
    }

    /**
     * Creates a new layout manager and adapter on each call. The field is set before the scroll
     * listener is attached because that listener reads owner.layoutManager.
     */
    public static void bindList(LastHourFragment fragment) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(fragment.getContext(), LinearLayoutManager.VERTICAL, false);
        fragment.layoutManager = layoutManager;
        fragment.recyclerView.setLayoutManager(layoutManager);
        UltimaOraAdapter adapter = new UltimaOraAdapter(fragment.lastHourData);
        fragment.recyclerView.setAdapter(adapter);
        fragment.recyclerView.setOnScrollListener(new LastHourScrollListener(fragment));
    }

    /**
     * Without data, resolves the last-hour endpoint through EndpointMapper kind 2 and keeps the
     * disposable for onStop to clear. With data, it only stops the refresh animation.
     */
    public final void loadLastHour() {
        if (lastHourData == null){
        Disposable disposable = RemoteConfigRepository.getInstance().fetchEndpoints().map(new EndpointMapper(2))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultConsumer(9, this), new TaggedHandler(1, this));
        disposables.add(disposable);
    } else {
            stopRefreshing();
        }

    }
}
