package com.bumptech.glide;

import android.content.Context;
import android.view.View;

/**
 * Stands in for Glide (not served): the entry point that gives a request manager for a context or
 * a view. Requests load nothing (see RequestBuilder).
 */
public final class Glide {
    private Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager();
    }

    public static RequestManager with(View view) {
        return new RequestManager();
    }
}
