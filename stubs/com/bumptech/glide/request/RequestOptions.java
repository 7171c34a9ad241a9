package com.bumptech.glide.request;

/**
 * Stands in for Glide's RequestOptions (not served): target size and scaling of a request, which the stand-in loader ignores.
 */
public class RequestOptions {
    public RequestOptions override(int width, int height) {
        return this;
    }

    public RequestOptions centerCrop() {
        return this;
    }
}
