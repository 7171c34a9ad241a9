/*
 * Compact floating player skin. It shows a cast button when casting is active, and it rebuilds its
 * view tree when fullscreen changes. Its handleTouch is empty, so this skin does nothing with
 * touches passed to that method.
 */
package app.player.controls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import it.mediaset.tg5.android.R;

import java.util.List;

@SuppressLint("ViewConstructor")
public final class FloatingSkin extends PlayerControlsView {

    public FloatingSkin(Context context, List<String> uuids) {
        super(0, context, uuids);
    }

    @Override
    public void setCastActive(boolean active) {
        // Looks the button up on every call and does nothing if the current layout has no
        // floating_cast view.
        View cast = findViewById(R.id.floating_cast);

        if (cast != null) {
            cast.setVisibility(active ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        // The view tree is rebuilt from scratch: every child is removed and skinView is added back
        // with both dimensions at -1, which is MATCH_PARENT.
        this.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
        this.addView(this.skinView, params);
        this.showControls();

        // Auto-hide is scheduled only while media plays and is not loading, so paused or buffering
        // playback keeps the controls visible.
        if (this.playing && !this.loading) {
            this.scheduleAutoHideIfPlaying();
        }

        super.setFullscreen(fullscreen);
    }

    @Override
    public void handleTouch(MotionEvent event) {
        return;
    }

    @Override
    public int getLayoutId() {
        return R.layout.floating_skin;
    }

    @Override
    public void bindViews() {

    }
}
