package it.mediaset.lab.player.kit;

/**
 * Data model for a filmstrip image
 */

@com.google.auto.value.AutoValue
abstract public class FilmstripImage {
    /**
     * Identifier and image source of a single filmstrip frame.
     */
    public abstract String id();

    public abstract String src();
}
