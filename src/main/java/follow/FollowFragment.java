/*
 * Inflates the follow screen, keeps its container for later filling, and starts a remote editions
 * fetch. The fetch's result and error arrive on the main thread at a SwitchingHandler and a
 * DelayFunction, each built with code 2 and this fragment. The subscription goes into the
 * inherited disposables. onCreate stores the host context that FollowToggleListener later uses for
 * scheduling.
 */
package follow;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import it.mediaset.lab.login.kit.SwitchingHandler;
import it.mediaset.tg5.android.R;

import app.config.RemoteConfigRepository;

import app.sections.SectionBaseFragment;

import metrics.DelayFunction;

public class FollowFragment extends SectionBaseFragment {

    public static final int defaultValue = 0;

    public LinearLayout followContainer;
    /**
     * Captured in onCreate, before any view exists; FollowToggleListener passes it to
     * FollowScheduler when a switch changes.
     */
    public Context hostContext;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        hostContext = getContext();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.follow_layout, container, false);
        this.followContainer = (LinearLayout) view.findViewById(R.id.followContainer);

        Disposable subscription =
                RemoteConfigRepository.getInstance().fetchEditions()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new SwitchingHandler(2, this),
                                new DelayFunction(2, this)
                        );

        disposables.add(subscription);
        return view;
    }
}
