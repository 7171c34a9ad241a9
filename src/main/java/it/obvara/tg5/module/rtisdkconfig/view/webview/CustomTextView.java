/*
 * Applies a font from the app's assets to a text view, taking the asset path from a layout
 * attribute. The constructor reads that attribute and looks the path up in a static cache that all
 * instances share. It loads and caches the typeface only when the path is missing from the cache.
 * Any failure to load leaves the view's current typeface in place.
 */
package it.obvara.tg5.module.rtisdkconfig.view.webview;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import it.mediaset.tg5.android.R;

import java.util.HashMap;
import java.util.Map;

public class CustomTextView extends AppCompatTextView {
    /**
     * Typefaces already loaded, by asset path.
     */
    public static final Map<String, Typeface> TYPEFACES = new HashMap<>();

    public CustomTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CustomTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, 0);
        // Skipped in the layout editor preview, so no attributes or assets are read there.
        if (!isInEditMode()) {
            TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.CustomTextView);
            if (a != null) {
                String fontPath = a.getString(0);
                // Fallback scan over the indices the TypedArray actually holds, taking the entry
                // whose attribute index is 0, the same attribute read above.
                if (fontPath == null) {
                    for (int i = 0; i < a.getIndexCount(); i++) {
                        if (a.getIndex(i) == 0) {
                            fontPath = a.getString(i);
                        }
                    }
                }
                if (fontPath != null) {
                    // Typefaces are cached by their asset path
                    Map<String, Typeface> typefaceCache = TYPEFACES;
                    Typeface typeface;
                    try {
                        if (typefaceCache.containsKey(fontPath)) {
                            typeface = (Typeface) typefaceCache.get(fontPath);
                        } else {
                            AssetManager assets = context.getAssets();
                            if (assets == null) {
                                typeface = null;
                            } else {
                                Typeface assetTypeface = Typeface.createFromAsset(assets, fontPath);
                                if (assetTypeface != null) {
                                    try {
                                        typefaceCache.put(fontPath, assetTypeface);
                                        typeface = assetTypeface;
                                    } catch (Exception e2) {
                                        typeface = assetTypeface;
                                    }
                                } else {
                                    typeface = assetTypeface;
                                }
                            }
                        }
                    } catch (Exception e3) {
                        // If createFromAsset throws on a path it cannot open or parse, nothing is
                        // cached for that path and the view keeps its current typeface.
                        typeface = null;
                    }
                    if (typeface != null) {
                        setTypeface(typeface);
                        // ORs bit 128 into the existing paint flags, so flags already set stay
                        // set.
                        setPaintFlags(getPaintFlags() | 128);
                    }
                }
                // Recycled only after the attribute string has been read, since a recycled
                // TypedArray must not be used again.
                a.recycle();
            }
        }
    }
}
