package com.bumptech.glide.request.transition;

/**
 * Stands in for Glide's Transition (not served): how a loaded resource is shown; the stand-in
 * loads nothing, so none is ever made.
 */
public interface Transition<R> {
}
