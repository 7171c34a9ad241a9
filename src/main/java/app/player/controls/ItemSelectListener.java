package app.player.controls;

public interface ItemSelectListener<T> {
    /**
     * Receives the selected item.
     */
    void accept(T item);
}
