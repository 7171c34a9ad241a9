/*
 * Base for section fragments: holds the section URL and a CompositeDisposable that the final
 * onStop clears, disposing pending subscriptions while keeping it reusable.
 */
package app.sections;

import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;

public class SectionBaseFragment extends Fragment {
    public String sectionUrl;
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public final void onStop() {
        super.onStop();
        disposables.clear();
    }
}
