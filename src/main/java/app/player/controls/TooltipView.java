/*
 * Tooltip view that inflates tooltip_view into itself. It gives the text a rounded background and
 * shows the message as HTML. It wires one TooltipClickListener to the text, the close button and
 * the whole view, so a tap on any of them goes through the same dismiss path.
 */
package app.player.controls;

import it.mediaset.lab.player.kit.internal.skin.PlayerSkinUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import it.mediaset.lab.player.kit.internal.skin.view.RTILabImageButton;
import it.mediaset.lab.player.kit.internal.skin.view.RTILabTextView;
import it.mediaset.tg5.android.R;

public final class TooltipView extends ConstraintLayout {

    public TooltipView(final Context context, final String message, final TooltipClickListener buttons) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.tooltip_view, this, true);
        this.setVisibility(VISIBLE);
        // PlayerSkinUtils.dpToPx turns the 4 dp corner radius into pixels, so the rounding matches
        // the screen density.
        final int radius = PlayerSkinUtils.dpToPx(context, 4.0F);

        final RTILabImageButton close = findViewById(R.id.cta_close);
        final RTILabTextView text = findViewById(R.id.cta_text);

        final ShapeAppearanceModel model = new ShapeAppearanceModel().toBuilder()
                .setAllCorners(CornerFamily.ROUNDED, radius)
                .build();

        final MaterialShapeDrawable background = new MaterialShapeDrawable(model);
        // The fill is the white_85 color resource, wrapped in a ColorStateList because
        // MaterialShapeDrawable takes its fill in that form.
        background.setFillColor(ColorStateList.valueOf(this.getResources().getColor(R.color.white_85)));
        ViewCompat.setBackground(text, background);

        // A null or empty message leaves whatever text the inflated layout already has.
        if (!TextUtils.isEmpty(message)) {
            text.setText(Html.fromHtml(message));
        }

        // The same listener is set on all three views, so its dismiss logic handles every click.
        text.setOnClickListener(buttons);
        close.setOnClickListener(buttons);
        this.setOnClickListener(buttons);
    }

}
