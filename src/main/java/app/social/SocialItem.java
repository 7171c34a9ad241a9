/*
 * Holds the data for one social grid entry: its icon, label and URL, all set by the constructor.
 */
package app.social;

import android.graphics.drawable.Drawable;

public final class SocialItem {

    public Drawable icon = null;
    public String label = "";
    public String url = "";

    public SocialItem(final Drawable icon, final String label, final String url) {
        this.icon = icon;
        this.label = label;
        this.url = url;
    }
}
