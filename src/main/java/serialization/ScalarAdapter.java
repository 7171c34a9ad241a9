package serialization;

/**
 * Interfaccia base per la scrittura di tipi primitivi.
 */
public interface ScalarAdapter<T> extends ValueWriter<T, ScalarWriter> {
}
