/*
 * Click handler that toggles the live skin's sliding panel: it calls switchLayer(0, ...) when
 * isPanelOpen is true and switchLayer(2, ...) otherwise.
 */
package app.player.controls;

import android.view.View;

import it.mediaset.lab.player.kit.internal.skin.LiveSkin;

public final class SkinClickListener implements View.OnClickListener {

    public final LiveSkin skin;

    public SkinClickListener(LiveSkin skin) {
        this.skin = skin;
    }

    @Override
    public void onClick(View v) {
        LiveSkin ls = this.skin;
        if (ls.isPanelOpen()) {
            ls.slidingPanel.switchLayer(0, true, false);
        } else {
            ls.slidingPanel.switchLayer(2, true, false);
        }
    }
}
