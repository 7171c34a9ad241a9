/*
 * Player controls for downloaded content. Its constructor hides the previous and next buttons.
 * setConnected shows the close button when offline, and the collapse and fullscreen buttons when
 * online.
 */
package app.player.controls;

import android.annotation.SuppressLint;
import android.content.Context;

import it.mediaset.tg5.android.R;

import java.util.List;

@SuppressLint("ViewConstructor")
public final class DownloadSkin extends PlayerControlsView {

    public DownloadSkin(int timerMode, Context context, List<String> uuids) {
        super(timerMode, context, uuids);

        this.setTaggedVisible("previous", false);
        this.setTaggedVisible("next", false);
    }

    public void setConnected(boolean connected) {
        // When connected, collapse and fullscreen show and close hides; when not connected it is
        // the reverse.
        this.setTaggedVisible("close", !connected);
        this.setTaggedVisible("collapse", connected);
        this.setTaggedVisible("fullscreen", connected);
    }

    @Override
    public int getLayoutId() {
        return R.layout.download_skin;
    }

    @Override
    public void bindViews() {

        // The controls container goes in group2Ids and the big play button in group1Ids.
        this.group2Ids = new int[] {
                R.id.controls,
        };

        this.group1Ids = new int[] {
                R.id.big_play,
        };
    }
}
