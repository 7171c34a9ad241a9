/*
 * Applies player-controller updates by kind: 0 stores a new LuminosaView as the controller's
 * controls and announces it, and any other kind toggles the cast UI.
 */
package it.mediaset.lab.player.kit;

import app.player.controls.LuminosaView;
import io.reactivex.functions.Consumer;

public final class CastStateHandler implements Consumer {
    public final int kind;
    public final PlayerController target;

    public CastStateHandler(final PlayerController target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(final Object o) {
        final PlayerController target = this.target;
        switch (this.kind) {
            case 0: {
                final LuminosaView controls = (LuminosaView)o;
                // The controls are stored before the ControlsEvent with code 1 is emitted, so
                // observers reading target.controls see the new view.
                target.controls = controls;
                target.mStateObservable.onNext(new PlayerController.ControlsEvent(1, controls));
                break;
            }
            default: {
                // The flag goes to both the VOD controls and the skin view, so they show or hide
                // the cast element together. A null Boolean throws on unboxing.
                final boolean booleanValue = (boolean)(Boolean)o;
                target.vodControl.setCastElementVisible(booleanValue);
                target.mSkinView.setCastElementVisible(booleanValue);
                break;
            }
        }
    }
}
