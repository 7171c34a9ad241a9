/*
 * Shared state for one tooltip: the context, the container that hosts it, the tooltip now shown,
 * and a subject that TooltipClickListener fills with click and remove events.
 */
package app.player.controls;

import android.content.Context;
import android.view.ViewGroup;

import io.reactivex.subjects.PublishSubject;

public final class TooltipController {

    public final Context context;
    public ViewGroup container;
    public TooltipView tooltipView;
    public final PublishSubject<OverlayAction> clickSubject;

    public TooltipController(Context context) {
        this.context = context;
        this.clickSubject = PublishSubject.create();
    }


}
