/*
 * Page-change listener that copies each newly selected pager position into the editions fragment's
 * pageIndex; scroll progress and scroll state are ignored.
 */
package app.sections;

import androidx.viewpager.widget.ViewPager;

public final class EditionsPageListener implements ViewPager.OnPageChangeListener {
    public final EditionsFragment owner;

    public EditionsPageListener(EditionsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        owner.pageIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
