/*
 * Shows the rubric feed as carousels in a ListView inside a pull-to-refresh layout. onStart and
 * each pull call loadRubric, which fetches only while rubricData is null and otherwise just stops
 * refreshing. The fetch maps the remote endpoints config with EndpointMapper(4) and observes the
 * result on the main thread. The listeners write rubricData, and bindList hands its spaces to the
 * single adapter.
 */
package app.sections;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.config.RemoteConfigRepository;
import app.feed.SliderAdapter;
import app.reactive.TaggedConsumer;
import app.reactive.TaggedHandler;

import ik.ApiResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import it.mediaset.tg5.android.R;

import reactive.EndpointMapper;

/**
 * The rubric tab: one carousel a rubric section; it is fetched again only while the stored data
 * is null.
 */
public class StreamRepository extends RefreshableFragment {
    public final static int DEFAULT_INDEX = 0;
    public ListView listView;
    public RelativeLayout progressLayout;
    /**
     * Null means not loaded or cleared, and this field alone decides whether loadRubric fetches.
     */
    public ApiResponse rubricData = null;
    public SliderAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.rubric_layout, container, false);
        listView = rootView.findViewById(R.id.list_rubriche);
        progressLayout = rootView.findViewById(R.id.home_progress);
        refreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cleared first because loadRubric skips the fetch while data is held; without
                // this a pull would only stop refreshing.
                rubricData = null;
                loadRubric();
            }
        });
        // One adapter serves the view's whole life: bindList swaps its sections and notifies it,
        // so a bind before onCreateView has no adapter to use.
        adapter = new SliderAdapter(getContext());
        listView.setAdapter(adapter);
        setLoading(progressLayout, true);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        loadRubric();
    }

    /**
     * The rubric data must already be parsed.
     */
    public static void bindList(StreamRepository fragment) {
        fragment.adapter.sections = fragment.rubricData.data.spaces;
        fragment.adapter.notifyDataSetChanged();
    }

    public final void loadRubric() {
        if (rubricData == null) {
            Disposable disposable = RemoteConfigRepository.getInstance().fetchEndpoints().map(new EndpointMapper(4))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TaggedConsumer(2, this), new TaggedHandler(1, this));
            disposables.add(disposable);
        } else {
            stopRefreshing();
        }
    }
}
