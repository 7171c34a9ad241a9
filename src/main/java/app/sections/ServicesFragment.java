/*
 * Shows the services feed in a vertical RecyclerView inside a pull-to-refresh layout. onStart and
 * each pull call loadServices, which fetches only while servicesData is null and otherwise just
 * stops refreshing. The fetch maps the remote endpoints config with EndpointMapper(3) and observes
 * the result on the main thread. The response and error listeners then write servicesData, and
 * bindList puts its spaces in a new adapter.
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

import app.config.RemoteConfigRepository;
import app.feed.EditionsAdapter;
import app.reactive.ResultConsumer;
import app.reactive.TaggedHandler;

import ik.ApiResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import it.mediaset.tg5.android.R;

import reactive.EndpointMapper;

/**
 * The services tab: the services feed's boxes in one list, as the home list shows its own; it is
 * fetched again only while the stored data is null.
 */
public class ServicesFragment extends RefreshableFragment {
    /** The tab's index (the services request step, app.sdk.ConsumerDispatcher kind 2, reads it as the home and last-hour tabs have defaultIndex). */
    public static final int instanceIndex = 0;

    public RecyclerView recyclerView;
    public RelativeLayout progressLayout;
    /**
     * Null means not loaded or cleared, and this field alone decides whether loadServices fetches;
     * the listeners and the pull handler write it.
     */
    public ApiResponse servicesData = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.home_layout, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerHome);
        progressLayout = rootView.findViewById(R.id.home_progress);
        refreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cleared first because loadServices skips the fetch while data is held; without
                // this a pull would only stop refreshing.
                servicesData = null;
                loadServices();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The view starts in its loading state; the response listener turns that off after
        // parsing.
        setLoading(progressLayout, true);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start. When data is already held nothing is fetched, so returning to the
        // tab keeps its list.
        loadServices();
    }

    /**
     * The services data must already be parsed.
     */
    public static void bindList(ServicesFragment fragment) {
        fragment.recyclerView.setAdapter(new EditionsAdapter(fragment.getContext(), fragment.servicesData.data.spaces));
    }

    public final void loadServices() {
        if (servicesData == null) {
            Disposable disposable = RemoteConfigRepository.getInstance().fetchEndpoints().map(new EndpointMapper(3))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultConsumer(10, this), new TaggedHandler(1, this));
            disposables.add(disposable);
        } else {
            stopRefreshing();
        }
    }
}
