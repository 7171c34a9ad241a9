/*
 * Shows a detail page in a vertical RecyclerView. On view creation it reads the request URL and
 * section from its arguments and fetches, and a swipe refresh clears the response and fetches
 * again. fetchDetail queues a high-priority request; DetailLoadListener parses the result and
 * calls setupContent, while DetailErrorListener clears it. setupContent picks an adapter by
 * section and installs DetailScrollListener, which toggles pull-to-refresh.
 */
package app.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import it.mediaset.tg5.android.R;

import java.util.ArrayList;
import java.util.Iterator;

import ik.ApiResponse;
import ik.SpaceItem;
import app.sections.RefreshableFragment;
import app.feed.EditionsAdapter;
import app.feed.MixedListAdapter;
import network.TaskRequest;
import tasks.TaskQueue;

public class DetailFragment extends RefreshableFragment {
    public static final int TAG = 0;
    public LinearLayoutManager layoutManager;
    /**
     * Parsed response of the last successful load; null before the first load, once a refresh
     * starts, or after an error.
     */
    public ApiResponse detail;
    public RelativeLayout progressView;
    public View rootView;
    /**
     * Matched by setupContent against "HOME", "EDITIONS" and "SERVICES"; any other value leaves
     * the list without an adapter.
     */
    public String section;
    public RecyclerView recyclerView;
    public String url;

    public DetailFragment() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.detail_day, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerHome);
        // refreshLayout and refreshListener are fields inherited from RefreshableFragment.
        refreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        progressView = rootView.findViewById(R.id.home_progress);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                // Drops the previous response and the current row views before fetching again.
                detail = null;
                recyclerView.removeAllViews();
                fetchDetail();
            }
        };
        refreshLayout.setOnRefreshListener(refreshListener);
        Bundle bundle = getArguments();
        // Without arguments there is no URL, so nothing is fetched and the list stays empty.
        if (bundle != null) {
            url = bundle.getString("URL_REQUEST");
            // The section is stored as a Serializable, so it is read back with getSerializable and
            // cast to String.
            section = (String) bundle.getSerializable("SECTION_FROM");
            fetchDetail();
        }

        return rootView;
    }

    public final void fetchDetail() {
        setLoading(progressView, true);
        // The URL's cache entry is evicted before the request is queued, so a refresh does not
        // reuse the previous response.
        TaskQueue.evictCache(url);
        TaskRequest request = new TaskRequest(url, new DetailLoadListener( this), new DetailErrorListener(this));
        request.priority = com.android.volley.Request.Priority.HIGH;
        TaskQueue.add(request, "a");
    }

    public static void setupContent(DetailFragment fragment) {
        // Both a section and a parsed response are required before any adapter is built.
        if (fragment.section != null && fragment.detail != null) {
            if (fragment.section.equals("HOME")) {
                EditionsAdapter adapter = new EditionsAdapter(fragment.getContext(), fragment.detail.data.spaces);
                fragment.recyclerView.setAdapter(adapter);
            } else if (fragment.section.equals("EDITIONS") || fragment.section.equals("SERVICES")) {
                // Boxes of every space are flattened into one list in space order, e.g. spaces
                // holding 2 and 3 boxes give 5 entries.
                ArrayList boxes = new ArrayList();
                ArrayList<SpaceItem> spaces = new ArrayList();
                spaces.addAll(fragment.detail.data.spaces);
                Iterator<SpaceItem> iterator = spaces.iterator();
                while (iterator.hasNext())
                    boxes.addAll((iterator.next()).boxes);
                // The two sections share the flattened list and differ only in the leading int
                // passed to MixedListAdapter.
                MixedListAdapter adapter = fragment.section.equals("SERVICES") ? new MixedListAdapter(4, boxes) : new MixedListAdapter(3, boxes);
                fragment.recyclerView.setAdapter(adapter);
            }
        }
        ((RecyclerView) fragment.recyclerView).setOnScrollListener(new DetailScrollListener(fragment));
    }

}
