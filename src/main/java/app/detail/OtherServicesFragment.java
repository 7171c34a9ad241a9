/*
 * Inflates a vertical list and fills it once from the related items of a NewsItem passed in the
 * fragment arguments; nothing is fetched or refreshed afterwards.
 */
package app.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import it.mediaset.tg5.android.R;

import ik.NewsItem;
import app.feed.MixedListAdapter;

/**
 * Shows the related items of the NewsItem passed as the "VIDEO" argument; the lifecycle overrides
 * below only call super.
 */
public class OtherServicesFragment extends Fragment {
    public View rootView;
    public RecyclerView recyclerView;

    /**
     * The fragment framework needs an empty public constructor to recreate the fragment, so its
     * only input comes through the arguments Bundle.
     */
    public OtherServicesFragment() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        this.rootView = inflater.inflate(R.layout.detail_other_services, container, false);
        this.recyclerView = this.rootView.findViewById(R.id.recyclerHome);
        LinearLayoutManager llm = new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false);
        this.recyclerView.setLayoutManager(llm);
        // Precondition: arguments must exist and hold a NewsItem under "VIDEO", otherwise a
        // NullPointerException or ClassCastException follows.
        NewsItem video = (NewsItem)this.getArguments().getSerializable("VIDEO");
        MixedListAdapter adapter = new MixedListAdapter(video.getRelated());
        this.recyclerView.setAdapter(adapter);
        // Each new view creation overwrites rootView and recyclerView with the fresh views.
        return this.rootView;
    }

    /**
     * Because these overrides are final, no subclass can hook into these lifecycle steps.
     */
    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
