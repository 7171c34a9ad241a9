/*
 * FragmentPagerAdapter backed by two parallel lists that callers fill directly. The count comes
 * from fragments alone, so every fragment needs a title at the same index, or getPageTitle throws
 * IndexOutOfBoundsException. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the selected tab's
 * fragment is resumed. The other tabs' fragments are held at STARTED.
 */
package pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of a pager: one fragment and one title a tab, in the order they were added.
 */
public class TabsPagerAdapter extends FragmentPagerAdapter {

    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    public TabsPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
