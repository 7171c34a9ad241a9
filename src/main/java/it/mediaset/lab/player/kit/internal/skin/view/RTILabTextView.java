/*
 * Text view that reads an action and a tag from XML attributes and keeps the action again as
 * labelKey. When setListener is called, clicks go to ClickActionListener, but only if an action is
 * set.
 */
package it.mediaset.lab.player.kit.internal.skin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import it.mediaset.lab.player.kit.ClickActionListener;
import it.mediaset.lab.player.kit.StyleableAttributes;

import app.player.controls.BingeCallback;

import app.skin.ActionView;

public class RTILabTextView extends AppCompatTextView implements ActionView {
    public String action;
    /** The action name as the label's click passes it on (the same value as action). */
    public String labelKey;

    public RTILabTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads attrsPairAlt, with index 0 as the action and index 1 as the tag; the array is
        // recycled even when a read throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableAttributes.attrsPairAlt, 0, 0);
        try {
            this.action = a.getString(0);
            this.labelKey = this.action;
            setTag(a.getString(1));
        } finally {
            a.recycle();
        }
    }

    @Override // app.skin.ActionView
    public String getAction() {
        return this.action;
    }

    @Override // app.skin.ActionView
    public void setListener(BingeCallback callback) {
        if (!TextUtils.isEmpty(this.action)) {
            setOnClickListener(new ClickActionListener(1, this, callback));
        }
    }
}
