/*
 * Declares a filmstrip description purely through abstract accessors: the image list, per-image
 * width and height, column and row counts, and two long timing values, all supplied by subclasses.
 */
package it.mediaset.lab.player.kit.internal;

import it.mediaset.lab.player.kit.FilmstripImage;

import java.util.List;

import annotations.ValueType;

@ValueType
public abstract class FilmstripInfo {

    public FilmstripInfo() {
    }

    public abstract List<FilmstripImage> images();

    public abstract int imgWidth();

    public abstract int imgHeight();

    public abstract int columns();

    public abstract int rows();

    public abstract long interval();

    public abstract long startOffset();
}
