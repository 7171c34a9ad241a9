/*
 * Bottom-sheet dialog that opens fully expanded around a given content view.
 */
package it.mediaset.lab.player.kit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import it.mediaset.tg5.android.R;

public final class BottomSheetPanel extends BottomSheetDialog {
    public final View content;

    public BottomSheetPanel(final Context context, final ViewGroup content) {
        super(context, R.style.Theme_Design_Light_BottomSheetDialog);
        this.content = content;
    }

    @Override
    public final void onStart() {
        // The behavior is looked up on the content's parent, so the content must already sit
        // inside the dialog's sheet when onStart runs.
        final BottomSheetBehavior from = BottomSheetBehavior.from((View)this.content.getParent());
        from.setSkipCollapsed(true);
        // State 3 is BottomSheetBehavior.STATE_EXPANDED. With collapse skipped, dragging down
        // hides the sheet instead of stopping half-way.
        from.setState(3);
    }
}
