/*
 * Abstract content description exposing an id, a name and a category.
 */
package it.mediaset.lab.player.kit;

public abstract class ContentInfo {

    public abstract String getId();
    public abstract String getName();
    public abstract String getCategory();
}
