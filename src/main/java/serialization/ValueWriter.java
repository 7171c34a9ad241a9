package serialization;

import java.io.IOException;

/**
 * Interfaccia base per la scrittura di valori.
 */
public interface ValueWriter<TValue, TContext> {
    /**
     * Implementations write value into context; the context type decides the output format, as
     * PropertyWriter for objects and ScalarWriter for scalars.
     */
    void write(TValue value, TContext context) throws IOException;
}
