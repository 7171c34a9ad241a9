package app.player.controls;

public interface BingeCallback {

    /**
     * Receives an action name, such as a skin's analytics name.
     */
    void onAction(String action);

}
