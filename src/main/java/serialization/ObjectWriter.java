package serialization;

/**
 * Interfaccia base per la scrittura di oggetti.
 */
public interface ObjectWriter<T> extends ValueWriter<T, PropertyWriter> {
}
