package it.mediaset.lab.player.kit.internal.sharp;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

/**
 * Stands in for the Sharp SVG library (not served), under the package the kit's callers use:
 * loads an SVG document from a string and gives it as a Drawable, drawn with androidsvg.
 */
public final class Sharp {
    private final SVG svg;

    private Sharp(SVG svg) {
        this.svg = svg;
    }

    /**
     * Parses the document at once; a malformed one throws.
     */
    public static Sharp loadString(String svgText) {
        try {
            return new Sharp(SVG.getFromString(svgText));
        } catch (SVGParseException e) {
            throw new IllegalArgumentException("Invalid SVG", e);
        }
    }

    public Drawable getDrawable() {
        return new PictureDrawable(svg.renderToPicture());
    }
}
