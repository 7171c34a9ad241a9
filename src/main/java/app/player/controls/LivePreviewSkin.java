/*
 * Player skin for the live preview; it uses the live_preview_skin layout, timer mode 0, and binds
 * no extra view groups.
 */
package app.player.controls;

import android.annotation.SuppressLint;
import android.content.Context;

import it.mediaset.tg5.android.R;

import java.util.List;

@SuppressLint("ViewConstructor")
public final class LivePreviewSkin extends PlayerControlsView {

    public LivePreviewSkin(Context context, List<String> uuids) {
        super(0, context, uuids);
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_preview_skin;
    }

    @Override
    public void bindViews() {

    }

}
