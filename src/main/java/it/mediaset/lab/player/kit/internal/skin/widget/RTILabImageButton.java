/*
 * An image-only button styled from a button skin element. The constructor sets a background built
 * from the element's background and icon size, then shows icon 0. showIconOfIndex replaces the
 * image with a drawable made from the chosen SVG.
 */
package it.mediaset.lab.player.kit.internal.skin.widget;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageButton;

import it.mediaset.lab.player.kit.internal.skin.PlayerSkinUtils;
import it.mediaset.lab.player.kit.internal.skin.model.ButtonPlayerElement;

/**
 * Skin icon button built from its JSON element: a round background and the element's SVG icons,
 * one shown at a time (the first at start).
 */
public class RTILabImageButton extends AppCompatImageButton {
    private final ButtonPlayerElement element;

    public RTILabImageButton(Context context, ButtonPlayerElement element) {
        super(context);
        this.element = element;
        // The icon size goes into the background builder too, so changing iconSize changes the
        // background as well as the icon.
        setBackground(PlayerSkinUtils.getBackgroundButtonDrawable(context, element.background, element.iconSize, true));
        showIconOfIndex(0);
    }

    /**
     * Shows the icon at index; an index outside the icons clears the image.
     */
    public void showIconOfIndex(int index) {
        String[] icons = element.icons;
        // The check covers a null array, a negative index and an index past the end. For example,
        // index 2 with two icons clears the image.
        if (icons != null && index >= 0 && index < icons.length) {
            setImageDrawable(PlayerSkinUtils.getDrawableFromSVG(getContext(), icons[index], element.iconSize));
        } else {
            setImageDrawable(null);
        }
    }
}
