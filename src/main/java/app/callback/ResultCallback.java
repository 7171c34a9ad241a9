package app.callback;

/**
 * Callback che riceve un {@link CallbackAdapter}.
 * @param <P> tipo con cui la callback viene registrata tramite {@link CallbackRegistrar}.
 */
public interface ResultCallback<P> {

    /**
     * Riceve l'adattatore passato dal chiamante.
     *
     * @param result Adattatore ricevuto.
     */
    void onResult(CallbackAdapter result);
}
