package com.bumptech.glide;

import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Stands in for Glide's RequestBuilder (not served): the model and options of one request are
 * taken and dropped, as there is no image loader behind it; into() leaves the view's image as it is.
 */
public final class RequestBuilder<T> {
    RequestBuilder() {
    }

    public RequestBuilder<T> load(String url) {
        return this;
    }

    public RequestBuilder<T> apply(RequestOptions requestOptions) {
        return this;
    }

    public RequestBuilder<T> centerInside() {
        return this;
    }

    public RequestBuilder<T> diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    public ImageView into(ImageView view) {
        return view;
    }
}
