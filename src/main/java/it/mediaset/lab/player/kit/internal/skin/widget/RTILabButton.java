/*
 * A text button whose look is fixed once, at construction, from a button skin element. The
 * constructor sets the title, an optional font size and a bordered background, then shows icon 0.
 * Later calls to showIconOfIndex swap only the drawable in the left slot. Each switch builds a
 * fresh drawable from the chosen SVG at the element's icon size.
 */
package it.mediaset.lab.player.kit.internal.skin.widget;

import android.content.Context;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatButton;

import it.mediaset.lab.player.kit.internal.skin.PlayerSkinUtils;
import it.mediaset.lab.player.kit.internal.skin.model.ButtonPlayerElement;

/**
 * Skin button with a title, built from its JSON element: title, font size, bordered background,
 * and the element's SVG icons drawn before the title, one at a time.
 */
public class RTILabButton extends AppCompatButton {
    private final ButtonPlayerElement element;

    public RTILabButton(Context context, ButtonPlayerElement element) {
        super(context);
        this.element = element;
        setText(element.title);
        if (element.fontSize != null) {
            // The size is converted to pixels and applied with the PX unit, so the platform does
            // not scale it again. Without a size the theme's text size stays.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, PlayerSkinUtils.getPxDimensionFrom(context, element.fontSize));
        }
        setBackground(PlayerSkinUtils.getBackgroundWithBorder(context, element.background, element));
        // With no icons, or an empty array, this clears all four compound drawables.
        showIconOfIndex(0);
    }

    /**
     * Shows the icon at index; an index outside the icons shows none.
     */
    public void showIconOfIndex(int index) {
        String[] icons = element.icons;
        if (icons != null && index >= 0 && index < icons.length) {
            // The drawable goes in the left slot with its intrinsic bounds, and the top, right and
            // bottom slots are set to null.
            setCompoundDrawablesWithIntrinsicBounds(
                    PlayerSkinUtils.getDrawableFromSVG(getContext(), icons[index], element.iconSize), null, null, null);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }
}
