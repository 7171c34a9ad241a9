/*
 * Click handler shared by a tooltip's text, close button and root view. It reads and changes the
 * TooltipController's fields, and any click dismisses the tooltip.
 */
package app.player.controls;

import android.view.View;

import app.skin.ActionView;

public final class TooltipClickListener implements View.OnClickListener {

    public final TooltipController controller;

    public TooltipClickListener(final TooltipController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        TooltipController ctrl = this.controller;

        // Only an ActionView whose action is "ctaClick" counts as a call-to-action click; the
        // removal below runs for every click.
        if (v instanceof ActionView && "ctaClick".equals(((ActionView)v).getAction())) {
            ctrl.clickSubject.onNext(OverlayAction.CLICK);
        }

        if (ctrl.container != null && ctrl.tooltipView != null) {
            ctrl.container.removeView(ctrl.tooltipView);
            // Clearing the reference means a second click finds no tooltip, so REMOVE is sent only
            // once for each shown tooltip.
            ctrl.tooltipView = null;
            ctrl.clickSubject.onNext(OverlayAction.REMOVE);
        }
    }
}
