/*
 * The action is read from the view on each click, not at construction, so a view whose action
 * changes reports the current one.
 */
package app.skin;

import android.view.View;

import app.player.controls.BingeCallback;

/**
 * Reports the control's action to the callback on each click.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final ActionView view;
    public final BingeCallback callback;

    public ActionClickListener(ActionView view, BingeCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.onAction(view.getAction());
    }
}
