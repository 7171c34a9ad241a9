package it.mediaset.lab.player.kit;

import controls.ControlsState;
import io.reactivex.functions.Consumer;

/**
 * Kind 0 stores new controls and emits an overlay event; any other kind shows or hides the cast
 * button.
 */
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
                final ControlsState controls = (ControlsState)o;
                target.controls = controls;
                target.stateSubject.onNext((Object)new PlayerController.OverlayEvent(1, controls));
                break;
            }
            default: {
                final boolean booleanValue = (boolean)(Boolean)o;
                // Both skins are updated together so they never disagree.
                target.skinView.setCastElementVisible(booleanValue);
                target.liveSkinView.setCastElementVisible(booleanValue);
                break;
            }
        }
    }
}
