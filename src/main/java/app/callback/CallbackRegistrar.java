package app.callback;

// Interfaccia per registrare una ResultCallback
public interface CallbackRegistrar<P> {
    // Registra la callback indicata
    void register(ResultCallback<P> callback);
}
