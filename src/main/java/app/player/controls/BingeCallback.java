package app.player.controls;

public interface BingeCallback {

    /**
     * Receives an action name, such as a skin's analytics name.
     */
    void onAction(String action);

    /** A label view's click: its action name goes on as the action. */
    default void onLabelClicked(String action) {
        onAction(action);
    }

}
