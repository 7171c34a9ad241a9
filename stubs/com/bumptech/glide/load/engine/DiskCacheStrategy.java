package com.bumptech.glide.load.engine;

/**
 * Stands in for Glide's DiskCacheStrategy (not served): which data a request keeps on disk.
 */
public enum DiskCacheStrategy {
    ALL, NONE, DATA, RESOURCE, AUTOMATIC
}
