/*
 * Binge overlay view: it supplies NextContentView's container id, layout, tag and its two action
 * names, with "bingeClose" for analytics and "bingePlay" for content.
 */
package app.player.controls;

import it.mediaset.tg5.android.R;

public final class BingeView extends NextContentView {

    @Override
    public int getContainerId() {
        return R.id.binge_view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.binge_skin;
    }

    @Override
    public String getTagName() {
        return "tagBingeView";
    }

    @Override
    public String getAnalyticsName() {
        return "bingeClose";
    }

    @Override
    public String getContentId() {
        return "bingePlay";
    }

    /**
     * Passes null to the superclass constructor.
     */
    protected BingeView() {
        super(null);
    }
}
