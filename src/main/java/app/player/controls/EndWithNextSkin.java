/*
 * End-of-content overlay that offers the next item. It gives NextContentView its container id,
 * layout and tag, "endClose" as its analytics name and "endPlay" as its content id.
 */
package app.player.controls;

import it.mediaset.tg5.android.R;

public final class EndWithNextSkin extends NextContentView {

    @Override
    public int getContainerId() {
        return R.id.end_with_next_view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.end_with_next_skin;
    }

    @Override
    public String getTagName() {
        return "tagEndWithNextView";
    }

    @Override
    public String getAnalyticsName() {
        return "endClose";
    }

    @Override
    public String getContentId() {
        return "endPlay";
    }

    /**
     * Passes null to the superclass constructor; the public constructor below passes a real
     * Context.
     */
    protected EndWithNextSkin() {
        super(null);
    }

    /** The binge countdown view the binge controller builds with its context. */
    public EndWithNextSkin(android.content.Context context) {
        super(context);
    }
}
