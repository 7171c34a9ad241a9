/*
 * A non-interactive image whose background and icons come from an image skin element. The
 * constructor sets the background and icon 0. showIconOfIndex later swaps in another SVG drawable
 * sized by iconSize, or clears it.
 */
package it.mediaset.lab.player.kit.internal.skin.widget;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

import it.mediaset.lab.player.kit.internal.skin.PlayerSkinUtils;
import it.mediaset.lab.player.kit.internal.skin.model.ImagePlayerElement;

/**
 * Skin image built from its JSON element: the element's SVG icons, one shown at a time (the first
 * at start), over the element's background.
 */
public class RTILabImageView extends AppCompatImageView {
    private final ImagePlayerElement element;

    public RTILabImageView(Context context, ImagePlayerElement element) {
        super(context);
        this.element = element;
        // Unlike the two buttons, this background is built from the element's background alone,
        // with no border and no icon size.
        setBackground(PlayerSkinUtils.getBackgroundDrawable(context, element.background));
        showIconOfIndex(0);
    }

    /**
     * Shows the icon at index; an index outside the icons clears the image.
     */
    public void showIconOfIndex(int index) {
        String[] icons = element.icons;
        // With one icon, index 0 draws it, while index 1 takes the else branch and clears the
        // image.
        if (icons != null && index >= 0 && index < icons.length) {
            setImageDrawable(PlayerSkinUtils.getDrawableFromSVG(getContext(), icons[index], element.iconSize));
        } else {
            setImageDrawable(null);
        }
    }
}
