package com.bumptech.glide;

import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestOptions;

/**
 * Stands in for Glide's RequestBuilder (not served): the model and options of one request are
 * taken and dropped, as there is no image loader behind it; into() leaves the view's image as it is
 * and gives a target nothing, preload() fetches nothing.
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

    public RequestBuilder<T> transform(BitmapTransformation transformation) {
        return this;
    }

    public ImageView into(ImageView view) {
        return view;
    }

    public <Y extends Target<T>> Y into(Y target) {
        return target;
    }

    public void preload() {
    }
}
