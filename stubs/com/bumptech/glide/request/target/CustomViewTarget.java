package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Stands in for Glide's CustomViewTarget (not served): a target tied to a view, told when its
 * resource is ready and when it is cleared.
 */
public abstract class CustomViewTarget<T extends View, Z> implements Target<Z> {
    protected final T view;

    public CustomViewTarget(T view) {
        this.view = view;
    }

    protected abstract void onResourceCleared(Drawable placeholder);
}
