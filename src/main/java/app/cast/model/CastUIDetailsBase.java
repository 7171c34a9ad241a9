/*
 * Abstract source of a cast item's image URLs and its parental rating, all strings that subclasses
 * supply.
 */
package app.cast.model;

/**
 * The images shown by the cast receiver for an item (CastUIDetails); ImageUrls is the
 * implementation.
 */
public abstract class CastUIDetailsBase {
    public abstract String getKeyframe();

    public abstract String getThumbnail();

    public abstract String getCover();

    public abstract String getParentalRate();
}
