package com.bumptech.glide.load.engine.bitmap_recycle;

/**
 * Stands in for Glide's BitmapPool (not served): bitmaps a transformation may reuse.
 */
public interface BitmapPool {
}
