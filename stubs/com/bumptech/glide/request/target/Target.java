package com.bumptech.glide.request.target;

import com.bumptech.glide.request.transition.Transition;

/**
 * Stands in for Glide's Target (not served): what a request delivers its loaded resource to.
 */
public interface Target<R> {
    void onResourceReady(R resource, Transition<? super R> transition);
}
