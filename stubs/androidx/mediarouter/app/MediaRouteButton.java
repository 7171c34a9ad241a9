/*
 * A click on this view opens no route chooser, unlike mediarouter's button.
 */
package androidx.mediarouter.app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.mediarouter.media.MediaRouteSelector;

/**
 * Stands in for androidx.mediarouter's MediaRouteButton (mediarouter is not served): a button view
 * that shows the remote indicator drawable it is given; there are no routes to choose from.
 */
public class MediaRouteButton extends View {
    private MediaRouteSelector routeSelector;

    public MediaRouteButton(Context context) {
        super(context);
    }

    public MediaRouteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRouteSelector(MediaRouteSelector selector) {
        this.routeSelector = selector;
    }

    public MediaRouteSelector getRouteSelector() {
        return routeSelector;
    }

    public void setRemoteIndicatorDrawable(Drawable drawable) {
        setBackground(drawable);
    }
}
