/*
 * ActionClickListener reads getAction on every click of such a control.
 */
package app.skin;

import app.player.controls.BingeCallback;

/**
 * A skin control that carries an action name; the skin hands it the callback that receives the
 * action when the control is used.
 */
public interface ActionView {
    String getAction();

    void setListener(BingeCallback callback);
}
