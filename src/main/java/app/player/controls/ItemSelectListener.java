package app.player.controls;

public interface ItemSelectListener<T> {
    /**
     * Receives the selected item as a plain Object.
     */
    void accept(Object item);
}
