/*
 * Gives a text view a font loaded from bundled asset files, picked by a "customFontStyle" XML
 * attribute that the constructor looks for among the view's attributes.
 */
package it.obvara.tg5.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomFontTextView extends AppCompatTextView {

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Matches raw attribute names one by one, so the attribute is found by its plain name; the
        // font is applied each time a matching entry is found.
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String key = attrs.getAttributeName(i);

            if (key.equals("customFontStyle")) {
                String customFontStyle = attrs.getAttributeValue(i);
                applyCustomFont(context, customFontStyle);
            }

        }
    }

    public final void applyCustomFont(final Context context, final String customFontStyle) {

        Typeface customFont = null;
        // Maps the style name to one asset file; any name not listed, for example "Light", falls
        // through to the regular face.
        if (customFontStyle.equals("Regular")) {
            customFont = Typeface.createFromAsset(context.getAssets(), "Muli-Regular.ttf");
        } else if (customFontStyle.equals("Bold")) {
            customFont = Typeface.createFromAsset(context.getAssets(), "Muli-Bold.ttf");
        } else if (customFontStyle.equals("ExtraBold")) {
            customFont = Typeface.createFromAsset(context.getAssets(), "Muli-ExtraBold.ttf");
        } else if (customFontStyle.equals("SemiBold")) {
            customFont = Typeface.createFromAsset(context.getAssets(), "Muli-SemiBold.ttf");
        } else if (customFontStyle.equals("Black")) {
            customFont = Typeface.createFromAsset(context.getAssets(), "Muli-Black.ttf");
        } else {
            customFont = Typeface.createFromAsset(context.getAssets(), "Muli-Regular.ttf");
        }

        // The loaded face replaces whatever typeface the view's XML styling had set.
        if (customFont != null)
            setTypeface(customFont);
    }
}
