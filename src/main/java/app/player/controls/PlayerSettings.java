/*
 * Container holding the inflated inactivity alert layout and its countdown text view.
 */
package app.player.controls;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import it.mediaset.tg5.android.R;

public final class PlayerSettings extends FrameLayout {
    public TextView countdownView;

    public PlayerSettings(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.inactivity_alert_view, this, true);
        this.countdownView = (TextView) findViewById(R.id.inactivity_countdown_view);
    }

    /**
     * Always returns this fixed string, whatever setTag stored.
     */
    @Override // android.view.View
    public Object getTag() {
        return "tagInactivityView";
    }
}
