package app.readlater;

/**
 * The adapter of the read-later list, as the screen that shows it knows it.
 */
public interface ReadLaterAdapterCallback {
}
