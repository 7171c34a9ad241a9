package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Stands in for Glide's RequestManager (not served): starts requests for bitmaps or drawables.
 */
public final class RequestManager {
    RequestManager() {
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<>();
    }

    public RequestBuilder<Drawable> load(String url) {
        return new RequestBuilder<Drawable>().load(url);
    }
}
